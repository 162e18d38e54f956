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

/**
 * Republishes play state and drawn positions as streams. Relays never complete, so subscribers
 * must dispose of their subscriptions.
 */
class RxGifDrawable @Throws(IOException::class) constructor(
        inputSource: InputSource,
        drawable: GifDrawable?,
        executor: ScheduledThreadPoolExecutor?
) : GifDrawable(
        inputSource,
        drawable,
        executor,
        true,
        GifOptions()
) {

    private val currentFrameIndexRelay = PublishRelay.create<Int>()

    private val playingStatusRelay = PublishRelay.create<Boolean>()

    /**
     * Reports not playing after super.a(), the same as stop().
     */
    override fun a() {
        super.a()
        playingStatusRelay.accept(false)
    }

    /**
     * Hidden so callers cannot push values. It emits once per draw, and only to current
     * subscribers.
     */
    fun observeCurrentFrameIndex(): Observable<Int> =
            currentFrameIndexRelay.hide()

    fun observePlayingStatus(): Observable<Boolean> =
            playingStatusRelay.hide()

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Wraps to h() - 1 when p() - 1 is negative. For example, p()=0 and h()=10 give 9.
        val index = if (p() - 1 < 0) h() - 1 else p() - 1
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
            // Fails fast with IllegalStateException instead of handing a null source to the
            // constructor.
            check(inputSource != null) { "Input source must not be null" }
            return RxGifDrawable(
                        inputSource,
                        f(),
                        g()
                )
        }

        override fun build(): GifDrawable =
                buildRxGifDrawable()

    }

    class RxGifDrawableBuilder : RxGifDrawableInit<RxGifDrawableBuilder>() {
        override fun self() = this
    }

}
