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

/**
 * Exposes player events as Observables. All relays are PublishRelay, so a late subscriber misses
 * earlier events.
 */
class VideoPlayer : VideoView {

    private val preparedRelay = PublishRelay.create<Unit>()

    private val errorRelay = PublishRelay.create<Exception>()

    private val completedRelay = PublishRelay.create<Unit>()

    private val currentPositionRelay = PublishRelay.create<Long>()

    private val playStatusRelay = PublishRelay.create<Boolean>()

    private val seekRelay = PublishRelay.create<Long>()

    private val repeater = Repeater()

    private val disposables = CompositeDisposable()

    var autoRestart = true

    var autoPlay = false

    /**
     * Each new delay also goes to repeater, as the constructors do with the initial 1000.
     */
    var newPositionRepeaterDelay = 1000
        set(value) {
            field = value
            repeater.a(value)
        }

    /**
     * Every override calling this emits false on play status; only e() emits true.
     */
    private fun notifyPaused() {
        repeater.b()
        playStatusRelay.accept(false)
    }

    override fun a() {
        super.a()
        notifyPaused()
    }

    constructor(c: Context) : super(c) {
        // Both constructors register identical listeners and subscriptions, so a change to one
        // must be copied to the other.
        setOnPreparedListener {
            if (autoPlay) {
                e()
            }
            preparedRelay.accept(Unit)
        }
        setOnErrorListener {
            errorRelay.accept(it)
            true
        }
        setOnCompletionListener {
            if (autoRestart) {
                h()
            }
            completedRelay.accept(Unit)
        }
        disposables.a(
            seekRelay.c(1000, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .a { a(it) }
        )
        repeater.a(newPositionRepeaterDelay)
        // currentPosition is read each time this lambda runs, so subscribers get the live
        // position.
        repeater.a { currentPositionRelay.accept(currentPosition) }
    }

    constructor(c: Context, attributeSet: AttributeSet) : super(c, attributeSet) {
        setOnPreparedListener {
            if (autoPlay) {
                e()
            }
            preparedRelay.accept(Unit)
        }
        setOnErrorListener {
            errorRelay.accept(it)
            true
        }
        setOnCompletionListener {
            if (autoRestart) {
                h()
            }
            completedRelay.accept(Unit)
        }
        disposables.a(
            seekRelay.c(1000, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .a { a(it) }
        )
        repeater.a(newPositionRepeaterDelay)
        repeater.a { currentPositionRelay.accept(currentPosition) }
    }

    override fun c() {
        super.c()
        notifyPaused()
    }

    override fun a(context: Context, attributeSet: AttributeSet?) {
        // In edit mode no AudioManager or attributes are set up.
        if (!isInEditMode) {
            f = (context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            VideoView.AttributeContainer(context, attributeSet).let {
                it.b = false
                a(context, it)
                a(it)
            }
        }
    }

    /**
     * Seeks pass through seekRelay and the subscription made in the constructors instead of
     * seeking directly.
     */
    fun requestSeek(position: Long) {
        seekRelay.accept(position)
    }

    override fun e() {
        super.e()
        repeater.a()
        playStatusRelay.accept(true)
    }

    override fun f() {
        super.f()
        notifyPaused()
    }

    override fun g() {
        super.g()
        notifyPaused()
    }

    override fun i() {
        super.i()
        notifyPaused()
    }

    fun observePrepared(): Observable<Unit> = preparedRelay.hide()

    fun observeErrors(): Observable<Exception> = errorRelay.hide()

    fun observeCompleted(): Observable<Unit> = completedRelay.hide()

    fun observeCurrentPosition(): Observable<Long> = currentPositionRelay.hide()

    fun observePlayStatus(): Observable<Boolean> = playStatusRelay.hide()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.c()
    }
}
