/*
 * Binds GIF items into a RecyclerView. Each GIF is decoded off the main thread into an
 * RxGifDrawable, with a progress bar shown until it arrives or a placeholder shown if it fails.
 * Scroll and touch listeners set up in init flip a scrolling flag that stops or restarts the
 * drawables of all attached children. When autoPlay is on, the first completely visible item's
 * drawable is pushed through a relay exposed by getGifDrawables. Each load's Disposable is kept
 * per binding so that reset, recycle and dispose can cancel it, and a loaded-path tag on the image
 * view lets a rebind of the same source skip decoding.
 */
package com.mivitra.gifmaker.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.drawable.Drawable
import android.os.Process
import android.support.annotation.LayoutRes
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.jakewharton.rxrelay2.PublishRelay
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.base.Constants
import com.mivitra.gifmaker.databinding.ItemGifBinding
import com.mivitra.gifmaker.di.ActivityScope
import com.mivitra.gifmaker.gifdrawable.RxGifDrawable
import com.mivitra.gifmaker.gifdrawable.RxGifDrawableWrapper
import com.mivitra.gifmaker.model.Gif
import com.mivitra.gifmaker.threading.PriorityThreadFactory
import com.mivitra.gifmaker.util.BitmapUtils
import com.mivitra.gifmaker.util.DrawableUtils
import com.mivitra.gifmaker.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import pl.droidsonroids.gif.GifAnimationMetaData
import pl.droidsonroids.gif.GifDrawable
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor

@ActivityScope
class GifRecyclerViewAdapter constructor(val recyclerView: RecyclerView,
                                         val autoPlay: Boolean)
    : BindingRecyclerViewAdapter<Gif>() {

    /**
     * True from the start of a drag until idle or a touch up or cancel. While true, a newly
     * arrived drawable is stopped at once and publishIfVisible publishes nothing.
     */
    private var scrolling = false
    /**
     * Handed to every RxGifDrawable built here. DiscardPolicy drops rejected tasks silently
     * instead of throwing, for example after shutdownNow in dispose.
     */
    private val scheduledExecutor = ScheduledThreadPoolExecutor(Constants.THREAD_POOL_SIZE, ThreadPoolExecutor.DiscardPolicy())
    /**
     * Runs the metadata read and the drawable build. The threads run one step more favorable than
     * background priority, so decoding still yields to the UI thread.
     */
    private val decodeExecutor = Executors.newFixedThreadPool(Constants.THREAD_POOL_SIZE, PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE))

    /**
     * Keyed by the item's binding: a load belongs to the view it fills, whichever GIF the view is
     * bound to next.
     */
    private val pendingLoads: MutableMap<ItemGifBinding, Disposable> = mutableMapOf()
    /**
     * Carries the wrapper for the first completely visible item. A wrapper with a null drawable
     * means that item is still loading or not loaded.
     */
    private val currentGifDrawableRelay = PublishRelay.create<RxGifDrawableWrapper>()
    /**
     * Emits a binding once its item has settled: the bind was skipped as already loaded, its load
     * ended in success or error, or publishVisibleBindings was called.
     */
    private val itemBindingRelay = PublishRelay.create<ItemGifBinding>()

    /**
     * Mirrors the list passed to setItems in updateItems. The bounds checks in onBindBinding,
     * visibleBinding and getItemId read it.
     */
    var items: List<Gif> = emptyList()
        private set
    /**
     * When true, every bind decodes again even if the tag matches, and onViewRecycled leaves views
     * untouched.
     */
    var forceReload: Boolean = false

    /**
     * Filled lazily by loadPlaceholder, so tinting happens once and all failed items share one
     * drawable instance.
     */
    private var placeholder: Drawable? = null

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Publish the GIF that is visible now that scrolling has stopped
                        updateScrolling(false)
                        // Runs on every idle, including when a touch up already cleared the flag,
                        // so the item that comes to rest is always published.
                        publishCurrentGif()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> updateScrolling(true)
                }
            }
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                // Returning false never takes the gesture away from the list. The listener only
                // watches for the finger lifting, so animations resume without waiting for the
                // scroll state to return to idle.
                if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                    updateScrolling(false)
                }
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

            override fun onTouchEvent(rv: RecyclerView?, e: MotionEvent?) {
            }
        })
    }

    private fun loadPlaceholder(context: Context): Drawable {
        if (placeholder == null) {
            placeholder = DrawableUtils.loadTintedDrawable(context, R.drawable.ic_broken_image_black_24dp, R.color.boxing_black_alpha15)
        }
        return placeholder!!
    }

    /**
     * Returns null when the image view holds the placeholder, nothing, or any drawable that is not
     * a GifDrawable.
     */
    private fun getGifDrawable(holder: RecyclerView.ViewHolder): GifDrawable? {
        val binding = DataBindingUtil.getBinding<ItemGifBinding>(holder.itemView)
        return binding.gifImageView.drawable as? GifDrawable
    }

    // Puts the item back into its loading state and cancels any pending load
    private fun resetBinding(binding: ItemGifBinding) {
        // A zero duration swaps image for spinner at once, so a reused view never flashes the
        // previous GIF.
        ViewUtils.fadeOut(binding.gifImageView, 0L)
        ViewUtils.fadeIn(binding.progressBar, 0L)
        // An empty tag marks the item as not loaded
        binding.gifImageView.setTag(R.id.loaded_image_path, "")
        // Removing the map entry is what makes the subscriber in onBindBinding drop a result that
        // arrives later for this view.
        cancelLoad(binding)
    }

    /**
     * For example, a load for position 4 finishing while item 4 is the first completely visible
     * and the list is still gets published. If item 3 is first, the wrapper is ignored.
     */
    private fun publishIfVisible(rxGifDrawableWrapper: RxGifDrawableWrapper, position: Int) {
        if (autoPlay && !scrolling && findFirstVisiblePosition() == position) {
            currentGifDrawableRelay.accept(rxGifDrawableWrapper)
        }
    }

    private fun cancelLoad(binding: ItemGifBinding) {
        val disposable = pendingLoads[binding]
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
        // The entry is removed whether or not a disposable was found, so a second call is
        // harmless.
        pendingLoads.remove(binding)
    }

    private fun updateScrolling(scrolling: Boolean) {
        // Only a real change toggles animations, so repeated drag events or touch ups do not
        // restart every drawable.
        if (this.scrolling != scrolling) {
            this.scrolling = scrolling
            setAnimationsRunning(!scrolling)
        }
    }

    private fun setAnimationsRunning(running: Boolean) {
        animatingDrawables.forEach {
            if (running) it?.start() else it?.stop()
        }
    }

    private val linearLayoutManager: LinearLayoutManager?
        get() = recyclerView.layoutManager as? LinearLayoutManager

    /**
     * Gives NO_POSITION when the layout manager is not linear or no item is completely visible.
     * For example, two half-visible items give -1, so nothing is published.
     */
    private fun findFirstVisiblePosition(): Int = linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION

    /**
     * Null when the position is out of items' range or the layout manager has no view for it.
     */
    private val visibleBinding: ItemGifBinding?
        get() {
            var binding: ItemGifBinding? = null
            val position = findFirstVisiblePosition()
            if (position >= 0 && position < items.size) {
                val layoutManager = linearLayoutManager
                if (layoutManager != null) {
                    val view = layoutManager.findViewByPosition(position)
                    if (view != null) {
                        binding = DataBindingUtil.getBinding<ItemGifBinding>(view)
                    }
                }
            }
            return binding
        }

    private fun publishCurrentGif() {
        if (autoPlay) {
            val binding = visibleBinding
            if (binding != null) {
                // An empty tag set by resetBinding means the view is still loading, so null is
                // published even if an old drawable is still attached.
                val drawable: RxGifDrawable? = if ("" != binding.gifImageView.getTag(R.id.loaded_image_path)) binding.gifImageView.drawable as? RxGifDrawable else null
                currentGifDrawableRelay.accept(RxGifDrawableWrapper(drawable, binding.gifImageView, binding.gif))
            }
        }
    }

    /**
     * Holds one entry per attached child in child order, with null for children whose image is not
     * a GifDrawable, such as the placeholder.
     */
    private val animatingDrawables: List<GifDrawable?>
        get() = (0..recyclerView.childCount - 1)
                .map { recyclerView.getChildAt(it) }
                .map { DataBindingUtil.getBinding<ItemGifBinding>(it) }
                .map { binding -> binding.gifImageView.drawable as? GifDrawable }

    override fun onCreateBinding(inflater: LayoutInflater, @LayoutRes layoutId: Int, viewGroup: ViewGroup): ViewDataBinding {
        return super.onCreateBinding(inflater, layoutId, viewGroup)
    }

    override fun onBindBinding(viewDataBinding: ViewDataBinding, variableId: Int, @LayoutRes layoutRes: Int, position: Int, item: Gif) {
        super.onBindBinding(viewDataBinding, variableId, layoutRes, position, item)

        // Bind calls whose position is outside items are ignored after the base binding.
        if (position < 0 || position >= items.size) {
            // The position is not within the range of this adapter...
            logger.d("The recycler view binding position $position is out of bounds")
            return
        }

        // Applies the base binding now, so binding.gif below reads the newly bound item.
        val binding = viewDataBinding as ItemGifBinding
        binding.executePendingBindings()

        val imageView = binding.gifImageView
        val gif = binding.gif
        // This source is compared with the view's loaded-path tag to decide whether decoding can
        // be skipped.
        val source = items[position].uri

        binding.position = position

        ViewCompat.setTransitionName(binding.gifImageView, item.id)

        // Do not reload the GIF file if it's already loaded
        if (!forceReload && imageView.drawable != null && imageView.getTag(R.id.loaded_image_path) == source) {
            // Listeners still receive the binding, as if its load had just finished.
            itemBindingRelay.accept(binding)
            return
        }

        // Publish an empty GIF drawable while the new one is loading
        publishIfVisible(RxGifDrawableWrapper(null, binding.gifImageView, binding.gif), position)

        // The previous drawable is stopped and handed to the builder through setOldDrawable.
        val oldDrawable = imageView.drawable as? GifDrawable
        oldDrawable?.stop()

        // Cancels any earlier load for this view before the new one is registered at the end of
        // this method.
        resetBinding(binding)

        // Load the GIF asynchronously
        val gifDrawableDisposable = Single.fromCallable { ->
                val sampleSize: Int
                try {
                    // A failed read is rethrown through Exceptions.propagate so the Single errors
                    // and the error consumer shows the placeholder.
                    val metaData = GifAnimationMetaData(source)
                    // thumbnailSize is used as both the width and height bound.
                    sampleSize = BitmapUtils.calculateSampleSize(metaData.width, metaData.height, thumbnailSize, thumbnailSize, true)
                } catch (e: IOException) {
                    logger.e("Failed to load the metadata for the GIF $source", e)
                    throw Exceptions.propagate(e)
                }

                RxGifDrawable.RxGifDrawableBuilder()
                        .setExecutor(scheduledExecutor)
                        .setOldDrawable(oldDrawable)
                        .setSampleSize(sampleSize)
                        .setPrefetchCount(3)
                        .setSource(source)
                        .buildRxGifDrawable()
        }
        .subscribeOn(Schedulers.from(decodeExecutor))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnEvent(BiConsumer<RxGifDrawable, Throwable> { _, _ ->
            // Publish the binding once loading has finished
            itemBindingRelay.accept(binding)
        })
        .subscribe(Consumer<RxGifDrawable> { rxGifDrawable ->
            if (pendingLoads[binding] != null) {
                // Only applied while the load is still registered for this view. A reset or
                // recycle removes the entry, so a result that arrives after that is dropped
                // instead of landing in a reused view.
                imageView.setImageDrawable(rxGifDrawable)
                ViewUtils.fadeIn(imageView, loadDelay)
                ViewUtils.fadeOut(binding.progressBar, 0L)
                imageView.setTag(R.id.loaded_image_path, source)

                publishIfVisible(RxGifDrawableWrapper(rxGifDrawable, imageView, binding.gif), position)

                // Matches the current scroll state: a drawable arriving mid-drag stays paused
                // until updateScrolling restarts it.
                if (scrolling) {
                    rxGifDrawable.stop()
                } else {
                    rxGifDrawable.start()
                }
            }
        }, Consumer<Throwable> { throwable ->
            logger.e("Failed to load GIF $gif", throwable)

            // Show the broken image placeholder
            ViewUtils.fadeOut(binding.progressBar, 0L)
            ViewUtils.fadeIn(imageView, 0L)
            imageView.setImageDrawable(loadPlaceholder(imageView.context))
        })

        // The entry is left in place after success. It is removed only by resetBinding or dispose.
        pendingLoads.put(binding, gifDrawableDisposable)
    }

    fun updateItems(newData: List<Gif>) {
        // setItems refreshes the base adapter first, then items is replaced so the bounds checks
        // see the new list.
        setItems(newData)
        items = newData
        rebindPositions()
    }

    fun rebindPositions() {
        // Positions are written only after the next global layout, once the children show the new
        // data. indexOf gives -1 for a bound Gif missing from items.
        recyclerView.requestLayout()

        ViewUtils.runAfterGlobalLayout(recyclerView, Runnable {

            (0..recyclerView.childCount - 1)
                    .map { recyclerView.getChildAt(it) }
                    .forEach {
                        val binding = DataBindingUtil.getBinding<ItemGifBinding>(it)
                        if (binding != null) {
                            binding.position = items.indexOf(binding.gif)
                        }
                    }

            if (autoPlay && !scrolling) {
                publishCurrentGif()
            }
        })
    }

    /**
     * Emits every attached binding, whatever its load state.
     */
    fun publishVisibleBindings() {
        (0..recyclerView.childCount - 1)
                .map { recyclerView.getChildAt(it) }
                .forEach {
                    val binding = DataBindingUtil.getBinding<ItemGifBinding>(it)
                    if (binding != null) {
                        itemBindingRelay.accept(binding)
                    }
                }
    }

    /**
     * Removes the scroll listeners, recycles attached drawables, cancels pending loads and stops
     * both executors. Loads started after this cannot run.
     */
    fun dispose() {
        recyclerView.clearOnScrollListeners()
        animatingDrawables.forEach {
            it?.recycle()
        }
        pendingLoads.entries.forEach {
            val disposable = it.value
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
        pendingLoads.clear()
        decodeExecutor.shutdownNow()
        scheduledExecutor.shutdownNow()
    }

    fun getGifDrawables(): Observable<RxGifDrawableWrapper> {
        // Consecutive wrappers that are equal by their equals method are suppressed, so publishing
        // on two idles in a row over the same item can reach subscribers once.
        return currentGifDrawableRelay.hide().distinctUntilChanged(BiPredicate<RxGifDrawableWrapper, RxGifDrawableWrapper> { previous, current -> previous == current })
    }

    val itemBindings: Observable<ItemGifBinding>
        get() = itemBindingRelay.hide()

    override fun getItemId(position: Int): Long {
        // For example, id "42" gives 42, while a non-numeric id falls back to its hash code.
        // Positions out of range return the position itself.
        return if (items.isEmpty() || position < 0 || position >= items.size) {
            position.toLong()
        } else {
            try {
                items[position].id.toLong()
            } catch (e: NumberFormatException) {
                items[position].id.hashCode().toLong()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Stops the drawable and returns the view to its loading state, which also cancels its
        // pending load.
        if (!forceReload) {
            val binding = DataBindingUtil.getBinding<ItemGifBinding>(holder.itemView)
            val gifDrawable = getGifDrawable(holder)
            gifDrawable?.stop()
            resetBinding(binding)
        }
    }

    companion object {

        private val logger: Logger = XLog.tag("GifRecyclerViewAdapter").build()

        /**
         * Passed to ViewUtils.fadeIn when a decoded GIF is shown. All other fades in this class
         * use 0.
         */
        private var loadDelay: Long = 500
        private var thumbnailSize = 512
    }
}
