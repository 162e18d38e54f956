/*
 * Reads a video's pixel width and height from an FFmpegMediaMetadataRetriever and turns missing or
 * non-numeric values into an IOException, so callers handle a single checked error type.
 */
package com.mivitra.gifmaker.util

import com.elvishew.xlog.XLog
import com.mivitra.gifmaker.media.Size
import java.io.IOException
import wseemann.media.FFmpegMediaMetadataRetriever

object MediaMetadataRetrieverUtils {
    private val logTag = "MediaMetadataRetrieverUtils"

    @JvmStatic
    @Throws(IOException::class)
    fun getVideoSize(retriever: FFmpegMediaMetadataRetriever): Size {
        try {
            return Size(
                    // Missing metadata (null, e.g. from a released retriever) is an I/O failure too
                    (retriever.extractMetadata("video_width") ?: throw IOException("No video width")).toInt(),
                    (retriever.extractMetadata("video_height") ?: throw IOException("No video height")).toInt()
            )
        } catch (e: NumberFormatException) {
            // A non-numeric value such as "abc" ends up here; the parse cause is logged before the
            // IOException is thrown.
            XLog.tag(logTag).build().e("Failed to parse the video size", e)
            throw IOException("Cannot detect the video size because of the i/o error")
        }
    }
}
