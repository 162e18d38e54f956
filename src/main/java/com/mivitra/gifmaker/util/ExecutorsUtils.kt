/*
 * Creates thread pools whose threads run at Android's background priority through
 * PriorityThreadFactory; each call returns a new fixed-size pool owned by the caller.
 */
package com.mivitra.gifmaker.util

import android.os.Process
import com.mivitra.gifmaker.threading.PriorityThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorsUtils {
    /**
     * A fixed pool of [threadCount] background-priority threads.
     */
    @JvmStatic
    fun newPriorityExecutor(threadCount: Int): ExecutorService {
        return Executors.newFixedThreadPool(threadCount,
                PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND))
    }
}
