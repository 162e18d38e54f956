/*
 * Converts between seconds, milliseconds and microseconds, and formats seconds as HH:MM:SS.
 */
package com.mivitra.gifmaker.util

object TimeUtils {
    @JvmStatic
    fun formatTime(timeSeconds: Long): String {
        // For example, 3725 formats as 01:02:05; hours are not wrapped, so 360000 gives 100:00:00.
        val seconds = timeSeconds % 60
        val minutes = timeSeconds / 60 % 60
        val hours = timeSeconds / 3600

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    @JvmStatic
    fun millisToSeconds(timeMillis: Long): Long {
        // Truncates toward zero, so 1999 ms gives 1.
        return timeMillis / 1000
    }

    @JvmStatic
    fun secondsToMillis(seconds: Long): Long {
        return seconds * 1000
    }

    @JvmStatic
    fun secondsToMicros(timeSeconds: Long): Long {
        return timeSeconds * 1000 * 1000
    }
}
