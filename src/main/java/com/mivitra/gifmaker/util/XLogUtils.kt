/*
 * Initializes XLog at the Log.ASSERT level only if nothing has initialized it yet, checking a flag
 * read by reflection.
 */
package com.mivitra.gifmaker.util

import android.util.Log
import com.elvishew.xlog.XLog

object XLogUtils {
    @JvmStatic
    fun disableLoggingIfNotInitialized() {
        if (!loggerInitializedField.getBoolean(null)) {
            XLog.init(Log.ASSERT)
        }
    }

    /**
     * The field is resolved once when the object loads and made accessible so getBoolean can read
     * it.
     */
    private val loggerInitializedField = XLog::class.java.getDeclaredField("sIsInitialized").apply {
        isAccessible = true
    }
}
