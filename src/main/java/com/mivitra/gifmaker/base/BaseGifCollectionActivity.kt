/*
 * Base for screens that show gifs in a RecyclerView. In onCreate it subscribes to permission
 * results to start loading, unless the activity was started in edit mode. It then restores saved
 * state: it binds the view model, refills @State fields through StateSaver, rebuilds the adapter
 * from a parceled list and reapplies the scroll position after layout. onSaveInstanceState
 * captures the list, the first fully visible position and the layout manager state. For shared
 * element transitions, prepareSharedElements builds the element maps, and
 * scrollAndAnimateToPosition postpones the enter transition until the target item is bound.
 */
package com.mivitra.gifmaker.base

import android.annotation.TargetApi
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter
import com.mivitra.gifmaker.databinding.ItemGifBinding
import com.mivitra.gifmaker.loaders.GifLoaderHandler
import com.mivitra.gifmaker.model.Gif
import com.mivitra.gifmaker.permissions.BasePermissionsActivity
import com.mivitra.gifmaker.util.ContextUtils
import com.mivitra.gifmaker.util.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.parceler.Parcels

abstract class BaseGifCollectionActivity() : BasePermissionsActivity() {

    /**
     * recyclerView, adapter and baseBinding must be assigned before restoreViewState uses them at
     * the end of onCreate; reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    lateinit var adapter: GifRecyclerViewAdapter

    /**
     * Through Lazy, the GifLoaderHandler is obtained only when the first permission event arrives
     * outside edit mode.
     */
    lateinit var loaderHandler: dagger.Lazy<GifLoaderHandler>

    lateinit var baseBinding: ViewDataBinding

    @State
    var recyclerViewLayoutManagerState : Parcelable? = null

    @State
    var sharedElementPosition : Int = -1

    @State
    var gifListParcelable: Parcelable? = null

    /**
     * Holds -1 when no item was fully visible at save time; the range check on restore skips that
     * value.
     */
    @State
    var gifRecyclerViewScrollPosition : Int = 0

    lateinit var viewModel: GifViewModel

    private var positionDisposable: Disposable? = null

    private val disposables = CompositeDisposable()

    private val startedInEditMode: Boolean
        get() {
            // Recomputed from the intent on each read; the screen counts as started in edit mode
            // whenever a GIF_SETTINGS extra is present.
            return intent.getParcelableExtra<Parcelable>(Constants.Extras.GIF_SETTINGS) != null
        }

    private fun disposePositionSubscription() {
        positionDisposable?.let {
            it.dispose()
        }
        // Resuming the postponed enter transition here means it runs only once the target item has
        // been bound.
        supportStartPostponedEnterTransition()
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    fun prepareSharedElements(position: Int, names: MutableList<String>, sharedElements: MutableMap<String, View>,
                              mapView: Map<String, View>?) {
        // Fills the transition maps in place. It does nothing in edit mode or for position -1;
        // otherwise it replaces the given names and views with system bar views, any extra views
        // from mapView, and the selected item.
        if (!viewModel.inEditMode && position != -1) {
            // Rejects a position outside 0 until adapter.items.size, for example 5 when there are
            // 5 items.
            Preconditions.checkElementIndex(position, adapter.items.size, "The given position is out of bounds!")
            names.clear()
            sharedElements.clear()

            sharedElementPosition = -1
            val windowElementsMap = ContextUtils.getSystemBarViews(this)
            names.addAll(windowElementsMap.keys)
            sharedElements.putAll(windowElementsMap)

            if (mapView != null) {
                names.addAll(mapView.keys)
                sharedElements.putAll(mapView)
            }

            // If the item view isn't laid out, only the system bars and the mapView entries are
            // shared.
            val selectedView = recyclerView.layoutManager.findViewByPosition(position) ?: return
            // The item view must carry an ItemGifBinding, or the cast fails.
            val itemBinding = DataBindingUtil.getBinding<ItemGifBinding>(selectedView) as ItemGifBinding
            val selectedItemId = adapter.items[position].id
            // The item joins the transition only once its image has a drawable, and its transition
            // name is set to the item id so name and view match.
            if (itemBinding.gifImageView.drawable != null) {
                selectedView.transitionName = selectedItemId
                names.add(selectedItemId)
                sharedElements.put(selectedItemId, selectedView)
            }
        }
    }

    fun restoreViewState(savedInstanceState : Bundle?) {
        // 22 is the binding variable id that receives the view model
        baseBinding.setVariable(22, viewModel)

        // With no saved state, only the view model is bound.
        if (savedInstanceState != null) {
            StateSaver.restoreInstanceState(this, savedInstanceState)
            baseBinding.executePendingBindings()

            // The parceled list refills the adapter only when the adapter is empty, so items
            // already present are kept.
            if (adapter.items.isEmpty() && gifListParcelable != null) {
                val gifList = Parcels.unwrap<List<Gif>>(gifListParcelable)
                adapter.updateItems(gifList)
            }

            // Cleared because onSaveInstanceState sets this only for a non-empty list; otherwise a
            // stale list could be saved again.
            gifListParcelable = null

            // Deferred until recyclerView has laid out the restored items. Example: a saved
            // position of 7 with 5 items fails the range check, so only the layout manager state
            // is applied.
            ViewUtils.runAfterLayout(recyclerView, object : Runnable {
                override fun run() {
                    recyclerView.layoutManager.onRestoreInstanceState(recyclerViewLayoutManagerState)
                    if (gifRecyclerViewScrollPosition >= 0 && gifRecyclerViewScrollPosition < adapter.items.size) {
                        recyclerView.layoutManager.scrollToPosition(gifRecyclerViewScrollPosition)
                    }
                }
            })
        }
    }


    fun scrollAndAnimateToPosition(position: Int) {
        adapter.forceReload = true
        // The enter transition waits until the item at position is bound. Each binding for another
        // position triggers another scroll and layout, and the binding for position itself ends
        // the subscription and starts the transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportPostponeEnterTransition()
            // Only one position subscription lives at a time; any earlier one is dropped first.
            positionDisposable?.dispose()
            positionDisposable = adapter.itemBindings
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<ItemGifBinding> {
                        override fun accept(itemGifBinding: ItemGifBinding) {
                            if (itemGifBinding.position == position) {
                                // The desired position is reached, stop following the item bindings
                                disposePositionSubscription()
                            } else {
                                recyclerView.layoutManager.scrollToPosition(position)
                                recyclerView.requestLayout()
                            }
                        }
                    })
            // Rebinding the target and publishing the visible bindings feeds item bindings to the
            // subscriber above.
            adapter.notifyItemChanged(position)
            adapter.publishVisibleBindings()
        } else {
            // Before Lollipop there is no transition to postpone: the list scrolls once it has
            // laid out, and forceReload is reset after the following global layout.
            recyclerView.requestLayout()
            ViewUtils.runAfterLayout(recyclerView, object : Runnable {
                override fun run() {
                    recyclerView.layoutManager.scrollToPosition(position)
                    recyclerView.requestLayout()
                    ViewUtils.runAfterGlobalLayout(recyclerView, object : Runnable {
                        override fun run() {
                            adapter.forceReload = false
                        }
                    })
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate runs; each emission starts loading unless the activity
        // was started in edit mode.
        disposables.add(observePermissions().subscribe(object : Consumer<Boolean> {
            override fun accept(it: Boolean) {
                if (!startedInEditMode) {
                    loaderHandler.get().startLoading()
                }
            }
        }))
        super.onCreate(savedInstanceState)
        // Set before restoreViewState binds the view model.
        viewModel.inEditMode = startedInEditMode
        restoreViewState(savedInstanceState)
    }

    override fun onDestroy() {
        // Subscriptions and the adapter are disposed before super.onDestroy, while the views still
        // exist.
        disposables.clear()
        positionDisposable?.let {
            it.dispose()
        }
        adapter.dispose()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val gifList = adapter.items
        if (gifList.isNotEmpty()) {
            // The list is copied into an ArrayList before Parceler wraps it; an empty list leaves
            // the previous value in place.
            gifListParcelable = Parcels.wrap(ArrayList(gifList))
        }
        val layoutManager = recyclerView.layoutManager
        // Only a LinearLayoutManager or a subclass has its position and state recorded;
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible.
        if (layoutManager is LinearLayoutManager) {
            gifRecyclerViewScrollPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            recyclerViewLayoutManagerState =  recyclerView.layoutManager.onSaveInstanceState()
        }
        // Runs last so the @State values just computed go into outState.
        StateSaver.saveInstanceState(this, outState)
    }
}
