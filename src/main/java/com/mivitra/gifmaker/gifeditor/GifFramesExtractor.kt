/*
 * Turns a video or a list of photos and GIFs into PNG frame files inside the EXTRACTED_FRAMES_DIR
 * subfolder of a private directory, and returns them as RxJava Observables. For video, the folder
 * is cleared first, then each extraction time is paired with its position and decoded on a
 * per-call priority executor, with at most THREAD_POOL_SIZE frames in flight sharing one
 * FFmpegMediaMetadataRetriever. For images, photos are copied as they are, while GIFs are decoded
 * frame by frame into one reused bitmap and grouped per source into GifFrames. Each result carries
 * its source position, so order can be rebuilt from the index, and Observable.using releases the
 * executor and retriever once the stream ends or is disposed.
 */
package com.mivitra.gifmaker.gifeditor

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.elvishew.xlog.XLog
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.mivitra.gifmaker.GifFactoryApplication
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.base.Constants
import com.mivitra.gifmaker.base.Preconditions
import com.mivitra.gifmaker.media.Size
import com.mivitra.gifmaker.util.BitmapUtils
import com.mivitra.gifmaker.util.ExecutorsUtils
import com.mivitra.gifmaker.util.FileUtils
import com.mivitra.gifmaker.util.MediaMetadataRetrieverUtils
import com.mivitra.gifmaker.util.TimeUtils
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import pl.droidsonroids.gif.GifAnimationMetaData
import pl.droidsonroids.gif.GifDecoder
import pl.droidsonroids.gif.GifOptions
import pl.droidsonroids.gif.InputSource
import wseemann.media.FFmpegMediaMetadataRetriever
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

/**
 * Everything lives in the companion object, so callers use the class name and never need an
 * instance.
 */
class GifFramesExtractor {

    companion object {
        private var tag = "GifFramesExtractor"
        private val logger = XLog.tag(tag).build()
        /**
         * Used as the suffix of every frame name created here, both for saved bitmaps and for
         * copied photos.
         */
        private var extension = ".png"

        /**
         * Writes the bitmap as PNG under rootDirectory/EXTRACTED_FRAMES_DIR with a fresh
         * timestamped name and returns that file. A failed file creation or a failed PNG write
         * both become IOException. The bitmap is not recycled here, so the caller still owns it
         * and must free it.
         */
        @Throws(IOException::class)
        private fun saveBitmapToFile(bitmap: Bitmap,
                                     rootDirectory: File): File {
            val fileName = FileUtils.createTimestampedName("GIF_FRAME", extension)
            val outputFile = FileUtils.createFile(fileName, rootDirectory, Constants.EXTRACTED_FRAMES_DIR)

            // FileUtils.createFile signals failure with null, which is turned into an exception so
            // callers only have to handle IOException.
            outputFile ?: throw IOException(
                    "Failed to create a file $fileName in the private directory $rootDirectory")

            if (!FileUtils.saveBitmapAsPng(bitmap, outputFile)) {
                throw IOException("Failed to save the bitmap $bitmap to file $outputFile")
            }

            return outputFile
        }

        /**
         * Checks whether the given bitmap is not null, not recycled, at least [frameWidth] wide
         * and at least [frameHeight] high
         */
        private fun isBitmapLargeEnough(frameWidth: Int,
                                        frameHeight: Int,
                                        bitmap: Bitmap?): Boolean {
            return bitmap != null
                    && !bitmap.isRecycled
                    && bitmap.width >= frameWidth
                    && bitmap.height >= frameHeight
        }

        /**
         * Recycles an [oldBitmap] if necessary and recreates it if it's too small.
         * @return A bitmap whose width >= newWidth and height >= newHeight
         */
        private fun ensureBitmapSize(newWidth: Int,
                                     newHeight: Int,
                                     oldBitmap: Bitmap?): Bitmap {
            // An existing bitmap is reused even when it is larger than requested. Callers
            // therefore get at least the asked size, not exactly that size.
            return if (isBitmapLargeEnough(newWidth, newHeight, oldBitmap)) {
                oldBitmap!!
            } else {
                // The old bitmap is freed before the new one is allocated, so two large bitmaps
                // are never held at once. An already recycled bitmap is skipped, because recycling
                // it again would do nothing.
                oldBitmap?.let {
                    if (!it.isRecycled) {
                        it.recycle()
                    }
                }

                // Bitmap.createBitmap rejects sizes that are zero or negative, so each dimension
                // is clamped to at least 1. For example, a request of 0 x 240 yields a 1 x 240
                // bitmap.
                Bitmap.createBitmap(
                        if (newWidth > 0) {
                            newWidth
                        } else {
                            1
                        },
                        if (newHeight > 0) {
                            newHeight
                        } else {
                            1
                        },
                        Bitmap.Config.ARGB_8888)
            }
        }

        /**
         * Returns the larger side of the configured output bounds. For example, bounds of 480 x
         * 360 give 480, which is then used as a single limit for both dimensions.
         */
        private fun getMaxOutputSize(): Int {
            val outputSize = getOutputSize()
            return if (outputSize.width > outputSize.height) {
                outputSize.width
            } else {
                outputSize.height
            }
        }

        /**
         * Reads both bounds from the application resources on every call, through the global
         * application instance.
         */
        private fun getOutputSize(): Size {
            val maxWidth = GifFactoryApplication.instance.applicationContext.resources
                    .getInteger(R.integer.output_gif_max_width)
            val maxHeight = GifFactoryApplication.instance.applicationContext.resources
                    .getInteger(R.integer.output_gif_max_height)
            return Size(maxWidth, maxHeight)
        }

        /**
         * Extracts frames from a video.
         * This will delete all other extracted frames in the [outputDirectory]/ExtractedGifFrames
         * Yields [GifFrame]s in a proper order.
         * @param videoPath the absolute path to the video
         * @param outputDirectory a private directory
         * @param extractionTimesUs the times of extraction, in microseconds
         * @return an [Observable] which yields [GifFrame]s in a proper order
         */
        fun extractFramesFromVideo(videoPath: String,
                                   outputDirectory: File,
                                   extractionTimesUs: List<Long>,
                                   getFrameOption: Int): Observable<GifFrame> {
            Preconditions.checkArgument(videoPath.isNotEmpty(), "The given video path must not be empty")
            Preconditions.checkArgument(outputDirectory.isDirectory, "The output directory is invalid")
            Preconditions.checkArgument(extractionTimesUs.isNotEmpty(), "The times array must not be empty")
            // Only the two "closest" seek modes are allowed, and the chosen value is passed
            // straight to getScaledFrameAtTime for every frame.
            Preconditions.checkArgument(getFrameOption == MediaMetadataRetriever.OPTION_CLOSEST
                    || getFrameOption == MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                    "The given media metadata retriever option $getFrameOption is unsupported")

            // A new executor is created on each call, and it is shut down only by the disposer of
            // Observable.using below.
            val executor = ExecutorsUtils.newPriorityExecutor(Constants.THREAD_POOL_SIZE)
            // The retriever is created right away, but it gets its data source only when the
            // stream is subscribed to.
            val mediaMetadataRetriever = FFmpegMediaMetadataRetriever()
            val maxOutputSize = getMaxOutputSize()
            // Turning the clearing Completable into a single true value makes every extraction
            // time wait until the folder has been emptied. This matters because saveBitmapToFile
            // writes into that same folder.
            val source = FileUtils.clearDirectory(
                    File(outputDirectory, Constants.EXTRACTED_FRAMES_DIR))
                    .toSingleDefault(true)
                    .toObservable()
                    .flatMap(Function {
                        // Times are emitted in list order, which is what gives each frame its
                        // index in the zip below.
                        Observable.fromIterable(extractionTimesUs)
                    })
                    .zipWith(Observable.range(0, Int.MAX_VALUE),
                            BiFunction { timeUs: Long, index: Int ->
                                Pair(timeUs, index)
                            })
                    .flatMap(Function { timeIndexPair: Pair<Long, Int> ->
                        Observable.just(timeIndexPair)
                                .subscribeOn(Schedulers.from(executor))
                                .map(Function { (timeUs, index) ->
                                    val videoSize = try {
                                        // The video size is read again for every frame from the
                                        // shared retriever. An IOException is wrapped by
                                        // Exceptions.propagate, so it reaches subscribers as an
                                        // onError.
                                        MediaMetadataRetrieverUtils.getVideoSize(mediaMetadataRetriever)
                                    } catch (e: IOException) {
                                        throw Exceptions.propagate(e)
                                    }
                                    // The decoded frame is scaled to the size that
                                    // BitmapUtils.fitSize returns for the larger output bound, not
                                    // to the raw video size.
                                    val scaledVideoSize = BitmapUtils.fitSize(
                                            videoSize.width,
                                            videoSize.height,
                                            maxOutputSize)
                                    // This can return null for a time that cannot be decoded, and
                                    // that case is handled in the else branch.
                                    val bitmap = mediaMetadataRetriever.getScaledFrameAtTime(
                                            timeUs, getFrameOption, scaledVideoSize.width, scaledVideoSize.height)

                                    if (bitmap != null) {
                                        val file = try {
                                            saveBitmapToFile(
                                                    bitmap,
                                                    outputDirectory)

                                        } catch (e: IOException) {
                                            logger.d("I/O error occurred while saving a bitmap")
                                            throw Exceptions.propagate(e)
                                        } finally {
                                            // Runs whether or not the save succeeded. Only the
                                            // file path is kept in the GifFrame, so the bitmap is
                                            // no longer needed after this point.
                                            bitmap.recycle()
                                        }

                                        // The index is the position of the time in
                                        // extractionTimesUs, not the time itself. For example,
                                        // times [0, 100000, 200000] become frames with indexes 0,
                                        // 1 and 2.
                                        GifFrame(GifFrame.Type.VIDEO_FRAME,
                                                file.path,
                                                index)
                                    } else {
                                        // The retriever may return no bitmap, so a frame with an empty path
                                        // is created here and filtered out below.
                                        GifFrame(GifFrame.Type.VIDEO_FRAME,
                                                "",
                                                index)
                                    }
                                })
                                .filter(Predicate {
                                    // Because undecodable times are dropped here, indexes can have
                                    // gaps. If only the second of three times fails, frames 0 and
                                    // 2 are emitted.
                                    it.path.isNotEmpty()
                                })
                    }, Constants.THREAD_POOL_SIZE)
            // The resource factory runs on each subscription and opens the video there. Because
            // eager is false, the retriever is released and the executor stopped only after the
            // terminal event has reached downstream.
            return Observable.using(Callable {
                mediaMetadataRetriever.setDataSource(videoPath)
                mediaMetadataRetriever
            }, { _: FFmpegMediaMetadataRetriever ->
                source
            }, { retriever ->
                retriever.release()
                // shutdownNow also interrupts frame tasks that are still running, for example
                // after a subscriber disposes early.
                executor.shutdownNow()
            }, false)
        }

        /**
         * Extracts GIF frames from the given photos and GIFs.
         * Yields [GifFrames]s in a proper order.
         * @param imageMedias Photos and GIFs
         * @param outputDirectory a private directory
         * @return an [Observable] which yields [GifFrames]s in a proper order
         */
        fun extractFramesFromImages(imageMedias: List<ImageMedia>,
                                    outputDirectory: File,
                                    clearDirectory: Boolean): Observable<GifFrames> {
            // Unlike the video path, an empty media list is allowed; it completes after the
            // optional clearing step without emitting anything.
            Preconditions.checkArgument(outputDirectory.isDirectory, "The output directory is invalid")

            val extractedGifFramesDirectory = File(outputDirectory, Constants.EXTRACTED_FRAMES_DIR)
            val executor = ExecutorsUtils.newPriorityExecutor(Constants.THREAD_POOL_SIZE)
            val picasso = Picasso.get()

            val maxOutputSize = getMaxOutputSize()
            // When clearDirectory is false, earlier extracted frames are kept, so new frames are
            // added next to them.
            val clearDirectoryObservable = if (clearDirectory) {
                FileUtils.clearDirectory(extractedGifFramesDirectory)
                        .toSingleDefault(true)
                        .toObservable()
            } else {
                Observable.just(true)
            }
            // Copies the source file unchanged into the extracted-frames folder under a new
            // timestamped name and wraps it as a one-frame GifFrames. Both the single frame and
            // the group carry mediaIndex.
            val generateStaticImage: (ImageMedia, Int) -> GifFrames = { media, mediaIndex ->
                val mediaFile = File(media.path)
                val extractedFrameFileName = FileUtils.createTimestampedName("GIF_FRAME", extension)
                val extractedFrameFile = FileUtils.copyFile(
                        mediaFile,
                        extractedGifFramesDirectory,
                        extractedFrameFileName)

                if (extractedFrameFile == null) {
                    throw IOException("Failed to copy the file $mediaFile to directory $extractedGifFramesDirectory")
                }

                val gifFrame = GifFrame(GifFrame.Type.PHOTO_FRAME,
                        extractedFrameFile.path,
                        mediaIndex)
                GifFrames(listOf(gifFrame), mediaIndex)
            }

            // Follows the same steps as the video pipeline: clearing first, then zero-based
            // indexes from the zip, then up to THREAD_POOL_SIZE media processed at once on the
            // executor.
            val source = clearDirectoryObservable
                    .flatMap(Function {
                        Observable.fromIterable(imageMedias)
                    })
                    .zipWith(Observable.range(0, Int.MAX_VALUE),
                            BiFunction { file: ImageMedia, index: Int ->
                                Pair(file, index)
                            })
                    .flatMap(Function { imageIndexPair: Pair<ImageMedia, Int> ->
                        Observable.just(imageIndexPair)
                                .subscribeOn(Schedulers.from(executor))
                                .map(Function { (imageMedia, mediaIndex) ->
                                    // If the image is a photo
                                    if (!imageMedia.isGif) {
                                        // Photos are not decoded, so their original pixels and
                                        // size reach the output unchanged.
                                        generateStaticImage(imageMedia, mediaIndex)
                                    } else {
                                        // The sample size is derived from the GIF's own width and
                                        // height measured against the larger output bound, so
                                        // large GIFs are decoded at reduced resolution.
                                        val inSampleSize = try {
                                            val gifAnimationMetaData = GifAnimationMetaData(
                                                    imageMedia.path)
                                            BitmapUtils.calculateSampleSize(
                                                    gifAnimationMetaData.width,
                                                    gifAnimationMetaData.height,
                                                    maxOutputSize,
                                                    maxOutputSize,
                                                    false)
                                        } catch (e: IOException) {
                                            logger.e(
                                                    "Failed to load the metadata for the GIF ${imageMedia.path}",
                                                    e)
                                            // If the GIF metadata cannot be read, the whole file
                                            // is copied as a single static frame instead of
                                            // failing the stream.
                                            return@Function generateStaticImage(imageMedia, mediaIndex)
                                        }
                                        // Shared by all frames of this one GIF, so a multi-frame
                                        // GIF allocates a new bitmap only when a frame needs a
                                        // larger one.
                                        var reusableBitmap: Bitmap? = null
                                        val gifOptions = GifOptions().apply {
                                            setInSampleSize(inSampleSize)
                                        }
                                        val gifDecoder = GifDecoder(InputSource.FileSource(imageMedia.path), gifOptions)
                                        val extractedGifFrames = ArrayList<GifFrame>()
                                        try {
                                            for (gifFrameIndex in 0 until gifDecoder.numberOfFrames) {
                                                val bitmap = try {
                                                    // A GIF with only one frame is loaded through
                                                    // Picasso instead, from the local file with no
                                                    // network access and no caching, cropped to the
                                                    // decoder's size. Picasso's blocking get() is
                                                    // allowed here because this code runs on the
                                                    // executor, not the main thread.
                                                    if (gifDecoder.numberOfFrames == 1) { // Single frame, loaded through Picasso
                                                        reusableBitmap = picasso
                                                                .load(Uri.fromFile(File(imageMedia.path)))
                                                                .networkPolicy(NetworkPolicy.OFFLINE,
                                                                        NetworkPolicy.NO_CACHE,
                                                                        NetworkPolicy.NO_STORE)
                                                                .memoryPolicy(MemoryPolicy.NO_CACHE,
                                                                        MemoryPolicy.NO_STORE)
                                                                .centerCrop()
                                                                .resize(gifDecoder.width,
                                                                        gifDecoder.height)
                                                                .noFade()
                                                                .noPlaceholder()
                                                                .config(Bitmap.Config.ARGB_8888)
                                                                .get()
                                                    } else {
                                                        // The bitmap is first made large enough for the
                                                        // decoder's dimensions, and seekToFrame then draws
                                                        // the requested frame into it.
                                                        reusableBitmap = ensureBitmapSize(gifDecoder.width,
                                                                gifDecoder.height,
                                                                reusableBitmap)
                                                        gifDecoder.seekToFrame(gifFrameIndex, reusableBitmap)
                                                    }

                                                    // Either branch can leave no bitmap; that case
                                                    // becomes an IOException and is then wrapped like
                                                    // the other failures.
                                                    reusableBitmap
                                                            ?: throw IOException("Failed to create a bitmap for the gif frame")
                                                } catch (e: IOException) {
                                                    throw Exceptions.propagate(e)
                                                }

                                                // Every frame is written to its own new file, so the
                                                // shared bitmap can be overwritten by the next
                                                // frame.
                                                val bmpFile = try {
                                                    saveBitmapToFile(bitmap, outputDirectory)
                                                } catch (e: IOException) {
                                                    throw Exceptions.propagate(e)
                                                }

                                                // Here the index is the frame's position inside the
                                                // GIF, while the position of the media item itself
                                                // is stored on GifFrames.
                                                val gifFrame = GifFrame(GifFrame.Type.PHOTO_FRAME,
                                                        bmpFile.path,
                                                        gifFrameIndex)
                                                extractedGifFrames.add(gifFrame)
                                            }
                                        } finally {
                                            // This runs on success and on error alike, so the
                                            // native decoder and the last bitmap, including one
                                            // loaded through Picasso, are always freed.
                                            gifDecoder.recycle()
                                            reusableBitmap?.recycle()
                                        }

                                        GifFrames(extractedGifFrames, mediaIndex)
                                    }
                                })
                    }, Constants.THREAD_POOL_SIZE)

            // Only the executor is managed here, and it is shut down after the stream terminates
            // or is disposed.
            return Observable.using(Callable { executor },
                    { _: ExecutorService -> source },
                    { executorService: ExecutorService -> executorService.shutdownNow() },
                    false)
        }

        /**
         * Calculates the frame times which can be used in the [extractFramesFromVideo]
         */
        fun calculateFrameTimes(startTimeMs: Long,
                                endTimeMs: Long,
                                extractionFps: Int): List<Long> {
            // These checks require start >= 0, end > 0, fps > 0 and end strictly after start.
            Preconditions.checkArgument(startTimeMs >= 0, "The start time $startTimeMs is incorrect")
            Preconditions.checkArgument(endTimeMs > 0, "The end time $endTimeMs is incorrect")
            Preconditions.checkArgument(extractionFps > 0, "The extraction fps $extractionFps is incorrect")
            Preconditions.checkArgument(endTimeMs > startTimeMs, "The end time is bigger than start time")

            // The step is one second in microseconds divided by the fps, using integer division,
            // and the range includes its end when the step reaches it exactly. If
            // secondsToMicros(1) gives 1,000,000, then start 0 ms, end 1000 ms and 10 fps give a
            // step of 100,000 and 11 times, from 0 to 1,000,000.
            val step = TimeUtils.secondsToMicros(1) / extractionFps
            // The times are given in milliseconds and returned in microseconds.
            return (startTimeMs * 1000..endTimeMs * 1000 step step).toList()
        }
    }
}
