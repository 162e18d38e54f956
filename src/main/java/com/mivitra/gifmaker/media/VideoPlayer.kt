/*
 * Wraps the ExoMedia VideoView so its callbacks and play state are exposed as RxJava streams. The
 * prepared, error and completion listeners feed relays after applying autoPlay and autoRestart. A
 * Repeater publishes the current position while playing, and each pause-like override emits false
 * on play status. Seek requests pass through a throttled relay, so rapid requests become at most
 * one seek per second. The relays are PublishRelays, so subscribers see only events emitted after
 * they subscribe.
 */
package com.mivitra.gifmaker.media

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.devbrackets.android.exomedia.util.Repeater
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class VideoPlayer : VideoView {

    private val preparedRelay = PublishRelay.create<Unit>()

    private val errorRelay = PublishRelay.create<Exception>()

    private val completedRelay = PublishRelay.create<Unit>()

    private val currentPositionRelay = PublishRelay.create<Long>()

    private val playStatusRelay = PublishRelay.create<Boolean>()

    private val seekRelay = PublishRelay.create<Long>()

    /**
     * Started by start and stopped by notifyPaused, so position ticks arrive only between a start
     * and the next pause, stop, suspend, reset or release.
     */
    private val repeater = Repeater()

    private val disposables = CompositeDisposable()

    var autoRestart = true

    var autoPlay = false

    /**
     * The setter pushes the new delay to the repeater at once, and the constructors apply the
     * starting value.
     */
    var newPositionRepeaterDelay = 1000
        set(value) {
            field = value
            repeater.setRepeaterDelay(value)
        }

    /**
     * Every override calling this emits false on play status; only start() emits true.
     */
    private fun notifyPaused() {
        repeater.stop()
        playStatusRelay.accept(false)
    }

    override fun release() {
        super.release()
        notifyPaused()
    }

    constructor(c: Context) : super(c) {
        setOnPreparedListener {
            // Playback starts before subscribers hear of preparation, so play status true arrives
            // ahead of the prepared event.
            if (autoPlay) {
                start()
            }
            preparedRelay.accept(Unit)
        }
        setOnErrorListener {
            errorRelay.accept(it)
            // Returning true marks the error as handled by this listener.
            true
        }
        setOnCompletionListener {
            if (autoRestart) {
                restart()
            }
            completedRelay.accept(Unit)
        }
        // throttleLast keeps only the newest position in each one-second window. For example,
        // requests for 100, 200 and 300 within one window yield a single seekTo(300) on the main
        // thread.
        disposables.add(
            seekRelay.throttleLast(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { seekTo(it) }
        )
        repeater.setRepeaterDelay(newPositionRepeaterDelay)
        repeater.setRepeatListener { currentPositionRelay.accept(currentPosition) }
    }

    /**
     * Wires the same listeners, seek pipeline and repeater as the one-argument constructor.
     */
    constructor(c: Context, attributeSet: AttributeSet) : super(c, attributeSet) {
        setOnPreparedListener {
            if (autoPlay) {
                start()
            }
            preparedRelay.accept(Unit)
        }
        setOnErrorListener {
            errorRelay.accept(it)
            true
        }
        setOnCompletionListener {
            if (autoRestart) {
                restart()
            }
            completedRelay.accept(Unit)
        }
        disposables.add(
            seekRelay.throttleLast(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { seekTo(it) }
        )
        repeater.setRepeaterDelay(newPositionRepeaterDelay)
        repeater.setRepeatListener { currentPositionRelay.accept(currentPosition) }
    }

    override fun reset() {
        super.reset()
        notifyPaused()
    }

    override fun setup(context: Context, attributeSet: AttributeSet?) {
        // In the layout editor nothing is set up. Otherwise the view is initialised with the
        // default controls turned off.
        if (!isInEditMode) {
            audioManager = (context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            VideoView.AttributeContainer(context, attributeSet).let {
                it.useDefaultControls = false
                initView(context, it)
                postInit(it)
            }
        }
    }

    fun requestSeek(position: Long) {
        seekRelay.accept(position)
    }

    override fun start() {
        super.start()
        repeater.start()
        playStatusRelay.accept(true)
    }

    override fun pause() {
        super.pause()
        notifyPaused()
    }

    override fun stopPlayback() {
        super.stopPlayback()
        notifyPaused()
    }

    override fun suspend() {
        super.suspend()
        notifyPaused()
    }

    fun observePrepared(): Observable<Unit> = preparedRelay.hide()

    fun observeErrors(): Observable<Exception> = errorRelay.hide()

    fun observeCompleted(): Observable<Unit> = completedRelay.hide()

    fun observeCurrentPosition(): Observable<Long> = currentPositionRelay.hide()

    fun observePlayStatus(): Observable<Boolean> = playStatusRelay.hide()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposes the seek subscription the constructor created.
        disposables.clear()
    }
}
