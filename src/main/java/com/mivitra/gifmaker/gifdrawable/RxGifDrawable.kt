/*
 * Extends GifDrawable so that playback can be watched as Rx streams: each draw publishes a frame
 * index, and each start, stop or recycle publishes whether the drawable is playing. Both streams
 * are PublishRelays, so a subscriber sees only events sent after it subscribes and never receives
 * a completion or an error. The nested init class and builder let the library's fluent builder API
 * produce this subclass in place of a plain GifDrawable.
 */
package com.mivitra.gifmaker.gifdrawable

import android.graphics.Canvas
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import java.io.IOException
import java.util.concurrent.ScheduledThreadPoolExecutor
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifDrawableInit
import pl.droidsonroids.gif.GifOptions
import pl.droidsonroids.gif.InputSource

class RxGifDrawable @Throws(IOException::class) constructor(
        inputSource: InputSource,
        drawable: GifDrawable?,
        executor: ScheduledThreadPoolExecutor?,
        options: GifOptions
) : GifDrawable(
        inputSource,
        drawable,
        executor,
        true,
        options
) {

    /**
     * Fed by draw(); hide() in the observe methods means callers can only read from it, not push
     * values into it.
     */
    private val currentFrameIndexRelay = PublishRelay.create<Int>()

    private val playingStatusRelay = PublishRelay.create<Boolean>()

    /**
     * Reports not playing after super.recycle(), the same as stop().
     */
    override fun recycle() {
        super.recycle()
        playingStatusRelay.accept(false)
    }

    fun observeCurrentFrameIndex(): Observable<Int> =
            currentFrameIndexRelay.hide()

    fun observePlayingStatus(): Observable<Boolean> =
            playingStatusRelay.hide()

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Wraps to getNumberOfFrames() - 1 when getCurrentFrameIndex() - 1 is negative. For
        // example, 0 and 10 frames give 9.
        val index = if (currentFrameIndex - 1 < 0) numberOfFrames - 1 else currentFrameIndex - 1
        currentFrameIndexRelay.accept(index)
    }

    override fun start() {
        super.start()
        playingStatusRelay.accept(true)
    }

    override fun stop() {
        super.stop()
        playingStatusRelay.accept(false)
    }

    abstract class RxGifDrawableInit<T : RxGifDrawableInit<T>> : GifDrawableInit<T>() {

        open fun buildRxGifDrawable(): RxGifDrawable {
            // Fails with IllegalStateException before anything is built when no source was set;
            // the constructor may still throw IOException while reading the source.
            check(inputSource != null) { "Input source must not be null" }
            return RxGifDrawable(
                        inputSource,
                        oldDrawable,
                        executor,
                        options
                )
        }

        /**
         * Sends the inherited build() to the subclass, so code that uses the plain builder API
         * still gets an RxGifDrawable.
         */
        override fun build(): GifDrawable =
                buildRxGifDrawable()

    }

    class RxGifDrawableBuilder : RxGifDrawableInit<RxGifDrawableBuilder>() {
        /**
         * Returns itself so that chained GifDrawableInit setters keep the RxGifDrawableBuilder
         * type.
         */
        override fun self() = this
    }

}
