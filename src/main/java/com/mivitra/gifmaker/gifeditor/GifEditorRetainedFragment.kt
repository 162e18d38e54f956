/*
 * Keeps frame extraction and deletion running across activity recreation by living in a retained
 * fragment. Each extract method builds its stream once, moves results to the main thread and
 * replays them. A recreated screen that calls again therefore gets every frame emitted so far from
 * the same running job. Setting a finished flag to true tears that stream down, and later calls
 * then return null. The flags are saved to and restored from the Bundle, while the streams exist
 * only in memory.
 */
package com.mivitra.gifmaker.gifeditor

import android.os.Bundle
import android.support.v4.app.Fragment

import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.elvishew.xlog.XLog
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.mivitra.gifmaker.base.Preconditions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class GifEditorRetainedFragment : Fragment() {

    companion object {
        private val logger = XLog.tag("GifEditorRetainedFragment").build()
    }

    /**
     * Shared replaying stream; null until first requested, and null again after the finished flag
     * or onDestroy clears it.
     */
    private var videoFrames: Observable<GifFrame>? = null
    /**
     * Connection handed out by autoConnect; disposing it cancels the running extraction.
     */
    private var videoDisposable: Disposable? = null

    private var imageFrames: Observable<GifFrames>? = null
    private var imageDisposable: Disposable? = null
    private var deleteDisposable: Disposable? = null

    @field:State
    var firstTimeExtraction = true

    @field:State
    var didFinishVideoFramesExtraction: Boolean = false
        set(value) {
            field = value
            if (value) {
                videoDisposable?.dispose()
                videoFrames = null
            }
        }

    @field:State
    var didFinishImageFramesExtraction: Boolean = false
        set(value) {
            field = value
            if (value) {
                imageDisposable?.dispose()
                imageFrames = null
            }
        }

    fun extractVideoFrames(path: String, privateDirectory: File, times: List<Long>):
            Observable<GifFrame>? {
        Preconditions.checkArgument(path.isNotEmpty(), "The video path must not be empty")
        Preconditions.checkArgument(privateDirectory.isDirectory, "The private directory is invalid")
        Preconditions.checkArgument(!times.isEmpty(), "The times array must not be empty")
        if (didFinishVideoFramesExtraction) {
            return null
        }
        if (videoFrames == null) {
            // replay() caches frames and autoConnect(1) starts the job on the first subscriber and
            // stores its connection, so later subscribers get the cached frames first.
            videoFrames = GifFramesExtractor
                    .extractFramesFromVideo(path, privateDirectory, times, 3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .replay()
                    .autoConnect(1) { videoDisposable = it }
            firstTimeExtraction = false
        }
        return videoFrames
    }

    fun extractImageFrames(imageMedias: List<ImageMedia>, privateDirectory: File, restart: Boolean):
            Observable<GifFrames>? {
        Preconditions.checkArgument(imageMedias.isNotEmpty(), "The image medias array must not be empty")
        Preconditions.checkArgument(privateDirectory.isDirectory, "The private directory is invalid")
        // Setting true and then false runs the teardown, then reopens the flag so a fresh stream
        // is built below even after a finished run.
        if (restart) {
            didFinishImageFramesExtraction = true
            didFinishImageFramesExtraction = false
        }
        if (didFinishImageFramesExtraction) {
            return null
        }
        // Both extract methods clear firstTimeExtraction after building, so only the first stream
        // built here or in extractVideoFrames can receive true.
        if (imageFrames == null) {
            imageFrames = GifFramesExtractor
                    .extractFramesFromImages(imageMedias, privateDirectory, firstTimeExtraction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .replay()
                    .autoConnect(1) { imageDisposable = it }
            firstTimeExtraction = false
        }
        return imageFrames
    }

    fun deleteFrames(frames: List<String>) {
        Preconditions.checkArgument(frames.isNotEmpty(), "The frames array for removing must not be empty")

        // A previous deletion still in flight is disposed, so its completion is no longer logged.
        deleteDisposable?.dispose()
        deleteDisposable = Completable.fromRunnable {
            for (path in frames) {
                // Empty paths are skipped quietly; missing paths and non-files are logged and
                // skipped.
                if (path.isEmpty()) {
                    continue
                }
                val frameFile = File(path)
                if (!frameFile.isFile) {
                    logger.w("The given path $path doesn't represent a file")
                    continue
                }
                frameFile.delete()
            }
        }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    logger.i("The frames have been successfully deleted")
                }) { throwable ->
                    logger.e("An error occurred while deleting the frames", throwable)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            StateSaver.restoreInstanceState(this, savedInstanceState)
        }
        // Retaining the instance keeps these streams and disposables through configuration changes
        // instead of restarting extraction.
        retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        videoDisposable?.dispose()
        imageDisposable?.dispose()
        deleteDisposable?.dispose()
        videoFrames = null
        imageFrames = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
    }
}
