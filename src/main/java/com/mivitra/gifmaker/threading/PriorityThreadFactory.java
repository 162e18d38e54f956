/*
 * Creates plain threads whose task first sets the running thread's Android priority to the stored
 * value before doing the real work.
 */
package com.mivitra.gifmaker.threading;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Factory for threads that run with the given priority.
 */
public class PriorityThreadFactory implements ThreadFactory {
    private final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                // Any failure to change the priority is swallowed, so the task still runs, just at
                // the thread's existing priority.
                try {
                    Process.setThreadPriority(priority);
                } catch (Throwable ignored) {

                }
                runnable.run();
            }
        };
        return new Thread(wrapperRunnable);
    }
}
