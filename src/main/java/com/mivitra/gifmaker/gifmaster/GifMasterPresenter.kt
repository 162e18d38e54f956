/*
 * Connects the GIF list screen to its data and view, starting its subscriptions as soon as it is
 * constructed. Each bundle the view restores triggers a GIF load, and every list the metadata
 * source emits is pushed into the recycler adapter. Clicks on the create-GIF and URL buttons pass
 * through relays that keep only the first click in each 500 ms window, and are then handled on the
 * main thread. Any lifecycle-state emission clears all subscriptions, including these click
 * pipelines, so after that this presenter no longer reacts to clicks or restores.
 */
package com.mivitra.gifmaker.gifmaster

import android.support.v7.widget.PopupMenu
import android.view.MenuItem
import android.view.View
import com.jakewharton.rxrelay2.PublishRelay
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter
import com.mivitra.gifmaker.di.ActivityScope
import com.mivitra.gifmaker.model.Gif
import com.mivitra.gifmaker.model.GifMetadataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@ActivityScope
class GifMasterPresenter @Inject internal constructor(val view: GifMasterViewContract,
                                                      val adapter: GifRecyclerViewAdapter,
                                                      val dataSource: GifMetadataSource) :
    PopupMenu.OnMenuItemClickListener, OnGifClickListener {
  /**
   * Holds every subscription this presenter makes; clear() disposes them all but leaves the
   * container usable for later adds.
   */
  private val disposables = CompositeDisposable()
  private val createGifClicks = PublishRelay.create<View>()
  private val urlClicks = PublishRelay.create<View>()

  init {
    disposables.addAll(
        view.restoreBundles().subscribe { loadGifs() },
        view.lifecycleStates().subscribe { disposeSubscriptions() },
        createGifClicks.throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { button -> view.showCreateGifOptions(button)}
    )

    disposables.addAll(
        urlClicks.throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
           .subscribe {view.showInfoUrl(it)}
    )
  }

  fun loadGifs() {
    // Each call adds one more subscription to the source, so repeated restores stack subscriptions
    // until disposeSubscriptions clears them.
    disposables.add(dataSource.observeGifs().subscribe { data -> adapter.updateItems(data) })
  }

  fun onCreateGifClick(button: View) {
    createGifClicks.accept(button)
  }

  override fun onGifClick(gif: Gif, position: Int) {
    view.openGifDetail(gif, position)
  }

  fun disposeSubscriptions() {
    disposables.clear()
  }

  fun onUrlClick(button: View){
      urlClicks.accept(button)
  }
  override fun onMenuItemClick(item: MenuItem): Boolean {

    when (item.itemId) {
      R.id.item_create_from_images -> view.pickImages()
      R.id.item_create_from_video -> view.pickVideo()
    }

    // Returns false, reporting the click as not consumed, for both known IDs and for any other
    // item.
    return false
  }
}
