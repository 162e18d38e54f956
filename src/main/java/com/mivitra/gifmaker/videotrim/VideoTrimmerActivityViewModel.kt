/*
 * Holds the trimmer screen's two bindable flags, play state and whether the controls are enabled,
 * and persists them across recreation. Each setter stores the value and notifies data binding
 * observers. Construction subscribes to the lifecycle notifier: restore bundles fill the @State
 * fields, save bundles write them out, and any lifecycle-state emission clears all three
 * subscriptions.
 */
package com.mivitra.gifmaker.videotrim

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.mivitra.gifmaker.base.LifecycleNotifier
import com.mivitra.gifmaker.di.ActivityScope
import io.reactivex.disposables.CompositeDisposable

@ActivityScope
class VideoTrimmerActivityViewModel(
        val view: LifecycleNotifier
): BaseObservable() {
    @field:State @get:Bindable
    var videoPlaying = false
        set(value) {
            field = value
            // The notify call is needed; without it, bound views keep showing the old value.
            notifyPropertyChanged(21)
        }

    @field:State @get:Bindable
    var controlsEnabled = false
        set(value) {
            field = value
            notifyPropertyChanged(3)
        }

    private val disposables = CompositeDisposable()

    init {
        disposables.addAll(
                view.restoreBundles().subscribe { inState ->
                    if (!inState.isEmpty) {
                        StateSaver.restoreInstanceState(this@VideoTrimmerActivityViewModel, inState)
                    }
                },
                view.saveBundles().subscribe { outState ->
                    StateSaver.saveInstanceState(this@VideoTrimmerActivityViewModel, outState)
                },
                view.lifecycleStates().subscribe {
                    clearDisposables()
                }
        )
    }

    fun clearDisposables() = disposables.clear()
}
