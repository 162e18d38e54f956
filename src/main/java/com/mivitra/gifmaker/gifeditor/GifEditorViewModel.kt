/*
 * Holds the editor's data-binding state: an edit-mode flag and an in-progress flag, each of which
 * notifies binding observers when set. It subscribes to the view's lifecycle notifier so both
 * flags are restored from and saved to Bundles. It starts in the in-progress state.
 */
package com.mivitra.gifmaker.gifeditor

import android.databinding.BaseObservable
import android.os.Bundle

import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.mivitra.gifmaker.base.LifecycleNotifier
import com.mivitra.gifmaker.di.ActivityScope

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import me.tatarka.bindingcollectionadapter2.ItemBinding

@ActivityScope
class GifEditorViewModel(val view: LifecycleNotifier,
                         val itemBinding: ItemBinding<String>,
                         val adapter: GifEditorAdapter) : BaseObservable() {

    private val disposables = CompositeDisposable()

    @field:State
    var editModeEnabled: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(5)
        }

    @field:State
    var inProgress: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(8)
        }

    init {
        // expose this view model to the item layouts
        itemBinding.bindExtra(22, this)
        disposables.addAll(view.restoreBundles().subscribe(Consumer<Bundle> {
            // An empty Bundle carries no saved state, so restoring is skipped.
            if (!it.isEmpty) {
                StateSaver.restoreInstanceState(this, it)
            }
        }), view.saveBundles().subscribe(Consumer<Bundle> {
            StateSaver.saveInstanceState(this, it)
        }), view.lifecycleStates().subscribe(Consumer<Int> {
            // Any emitted lifecycle state clears all three subscriptions, this one included.
            disposables.clear()
        }))
        inProgress = true
    }

}
