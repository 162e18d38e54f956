/*
 * Holds the observable UI flags for a GIF screen and keeps them across instance-state saves. On
 * construction it binds itself into the item binding and subscribes to three streams from the
 * LifecycleNotifier. Restore bundles feed restoreState, save bundles are written through
 * StateSaver, and any lifecycle event tears down all three subscriptions. Each flag setter
 * notifies data binding so bound views refresh.
 */
package com.mivitra.gifmaker.base

import android.databinding.BaseObservable
import android.os.Bundle
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter
import com.mivitra.gifmaker.di.ActivityScope
import com.mivitra.gifmaker.model.Gif
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import me.tatarka.bindingcollectionadapter2.ItemBinding

@ActivityScope
class GifViewModel(
        val view: LifecycleNotifier
        , val itemBinding: ItemBinding<Gif>
        , val adapter: GifRecyclerViewAdapter
        , val compositeDisposable: CompositeDisposable
) : BaseObservable() {

    init {
        // exposes this view model to the item layouts under binding variable id 22
        itemBinding.bindExtra(22, this)

        // All three subscriptions go into the shared compositeDisposable, so one clear stops every
        // one of them.
        compositeDisposable.addAll(
                view.restoreBundles()
                        .subscribe(Consumer<Bundle> {
                            restoreState(it)
                        })
                , view.saveBundles()
                        .subscribe(Consumer<Bundle> {
                            //saving view model state
                            StateSaver.saveInstanceState(this, it)
                        })
                , view.lifecycleStates()
                        .subscribe(Consumer<Int> {
                            // Runs on any lifecycle value, whatever it is; after the clear, later
                            // save and restore bundles are ignored.
                            compositeDisposable.clear();
                        }))
    }

    @State
    var adsEnabled = false
        set(enabled) {
            field = enabled
            notifyPropertyChanged(1)
        }

    @State
    var controlsEnabled = true
        set(enabled) {
            field = enabled
            notifyPropertyChanged(3)
        }

    @State
    var fullScreenEnabled = false
        set(enabled) {
            field = enabled
            notifyPropertyChanged(6)
        }

    @State
    var inEditMode = false
        set(enabled) {
            field = enabled
            notifyPropertyChanged(7)
        }

    @State
    var playing = false
        set(playing) {
            field = playing
            notifyPropertyChanged(13)
        }

    fun restoreState(inState: Bundle) {

        // An empty bundle leaves every flag at its default.
        if (!inState.isEmpty) {
            //restoring view model state
            StateSaver.restoreInstanceState(this, inState)
        }
    }
}
