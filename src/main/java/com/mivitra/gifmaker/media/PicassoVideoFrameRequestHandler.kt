/*
 * Lets Picasso load scaled video frames from URIs whose scheme matches Constants.VIDEO_FRAME_NAME.
 * The path names the video file, the query holds the retriever option, and the fragment holds the
 * frame time in microseconds. One FFmpegMediaMetadataRetriever is kept open and reused while
 * requests keep naming the same file, and the frame size fitted to maxDimension is computed once
 * per file. load is synchronized, so two loads never use the shared retriever and its cached size
 * at the same time.
 */
package com.mivitra.gifmaker.media

import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import com.mivitra.gifmaker.base.Constants
import com.mivitra.gifmaker.util.BitmapUtils
import wseemann.media.FFmpegMediaMetadataRetriever

class PicassoVideoFrameRequestHandler : RequestHandler() {

    private var retriever: FFmpegMediaMetadataRetriever? = null

    private var currentDataSource = ""

    private var targetSize = Size(0, 0)

    private val maxDimension = 512

    /**
     * Returns true when the retriever is open on dataSource and targetSize fits its video.
     * Failures return false and leave currentDataSource empty, so the next request tries to open
     * the file again.
     */
    private fun prepareDataSource(dataSource: String): Boolean {
        if (currentDataSource != dataSource) {
            retriever?.release()
            // The old file is no longer open, so a failure below leaves no file to reuse.
            currentDataSource = ""
            retriever = FFmpegMediaMetadataRetriever()
            try {
                retriever!!.setDataSource(dataSource)
            } catch (e: IllegalArgumentException) {
                logger.e("Failed to set the media metadata retriever data source", e)
                return false
            }
            val srcWidth: Int
            val srcHeight: Int
            try {
                srcWidth = Integer.parseInt(retriever!!.extractMetadata("video_width"))
                srcHeight = Integer.parseInt(retriever!!.extractMetadata("video_height"))
            } catch (e: NumberFormatException) {
                logger.e("Failed to parse the video size", e)
                return false
            }
            targetSize = BitmapUtils.fitSize(srcWidth, srcHeight, maxDimension)
            currentDataSource = dataSource
        }
        return true
    }

    @Synchronized
    override fun load(request: Request?, networkPolicy: Int): Result? {
        if (request == null) return null
        val dataSource = request.uri.path
        if (dataSource.isEmpty()) return null
        if (!prepareDataSource(dataSource)) return null
        // Example: a URI with path /v.mp4, query 3 and fragment 1500000 asks for the frame closest
        // to 1.5 s of /v.mp4. A missing query becomes an empty string and fails parsing.
        val option = try {
            request.uri.query.orEmpty().toInt()
        } catch (e: NumberFormatException) {
            logger.d("Failed to parse the media metadata retriever option")
            return null
        }
        // Only the closest (3) and closest sync (2) frame options are supported
        if (option != 3 && option != 2) {
            // A numeric but unsupported option throws out of load, unlike the parse failures,
            // which return null.
            throw IllegalStateException("The given media metadata retriever option $option is unsupported")
        }
        val offsetUs = request.uri.fragment.orEmpty()
        val offsetMicro = try {
            offsetUs.toLong()
        } catch (e: NumberFormatException) {
            logger.d("Failed to parse the video frame offset")
            return null
        }
        val frame = retriever?.getScaledFrameAtTime(
            offsetMicro,
            option,
            targetSize.width,
            targetSize.height
        ) ?: return null
        return Result(frame, Picasso.LoadedFrom.DISK)
    }

    override fun canHandleRequest(request: Request?) = request?.uri?.scheme == Constants.VIDEO_FRAME_NAME

    companion object {
        private val logger: Logger = XLog.tag("PicassoVideoFrameRequestHandler").build()
    }
}
