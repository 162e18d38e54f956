/*
 * Binds a reorderable list of frame file paths to thumbnail cells and handles drag and drop
 * through the ItemTouchHelperAdapter callbacks. Thumbnails load through Picasso under one shared
 * tag, so cancelLoads can stop all of them, while each recycled cell cancels and clears its own
 * load. A reorder moves items and checkedStates together, then renumbers the affected range after
 * the next layout. While an item is lifted, a child drawing order callback draws that view last so
 * it stays on top, and onItemClear removes the callback once the drop animation finishes.
 */
package com.mivitra.gifmaker.gifeditor

import android.animation.Animator
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Canvas
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.mivitra.gifmaker.base.BaseAnimatorListener
import com.mivitra.gifmaker.databinding.ItemGifFrameBinding
import com.mivitra.gifmaker.di.ActivityScope
import com.mivitra.gifmaker.util.ArrayUtils
import com.mivitra.gifmaker.util.ViewUtils
import com.mivitra.gifmaker.views.DrawingOrderRecyclerView
import java.io.File
import kotlin.math.max
import kotlin.math.min
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

@ActivityScope
class GifEditorAdapter(
        val recyclerView: RecyclerView
) :
        BindingRecyclerViewAdapter<String>(),
        ItemTouchHelperAdapter {

    companion object {
        /**
         * Also used as the Picasso request tag, so cancelLoads cancels every load that
         * onBindBinding started.
         */
        private val tag = "GifEditorAdapter"
        /**
         * Scale of a lifted cell; onItemClear animates it back to 1.0.
         */
        private val scale = 1.2f
        val logger: Logger = XLog.tag(tag).build()
    }

    /**
     * Checked state of each frame, a frame is checked when its value is not 0.
     */
    var checkedStates: MutableList<Int> = ArrayList()

    /**
     * Holds the reference last passed to setItems; moveItem reorders it in place.
     */
    private var items: MutableList<String> = ArrayList()
    /**
     * The cell being dragged, or null when none is; while it is non-null the drawing order
     * callback reorders children.
     */
    private var selectedView: View? = null
    /**
     * Child index of the dragged view, cached by the drawing order callback; -1 means look it up
     * again, and moves and child draws reset it because child indices can change.
     */
    private var drawingIndex = -1

    override fun onCreateBinding(inflater: LayoutInflater, layoutId: Int, viewGroup: ViewGroup): ViewDataBinding {
        return super.onCreateBinding(inflater, layoutId, viewGroup)
    }

    override fun onBindBinding(binding: ViewDataBinding?, itemId: Int, layoutRes: Int, position: Int, item: String?) {
        super.onBindBinding(binding, itemId, layoutRes, position, item)

        // Skips binding without error for other binding types, for a null item or when no Uri
        // results.
        val safeBinding = binding as? ItemGifFrameBinding ?: return
        if (item == null) return
        val uri = Uri.fromFile(File(item)) ?: return

        safeBinding.position = position
        // Reads checkedStates by adapter position, so it needs at least as many entries as there
        // are items, or this throws IndexOutOfBoundsException.
        safeBinding.checkBox.isChecked = checkedStates[position] != 0
        val imageView = safeBinding.frameImageView
        safeBinding.frameNumberLabel.text = "${position + 1}"

        // onSuccess reverses these two calls and onError does not, so a frame that fails to load
        // stays in this state.
        ViewUtils.fadeOut(safeBinding.frameNumberLabel, 0)
        ViewUtils.fadeIn(safeBinding.progressIndicator, 0)

        // Load the frame
        Picasso.get()
                .load(uri)
                .tag(tag)
                .centerCrop()
                .fit()
                .into(
                        imageView,
                        object : Callback {
                            override fun onSuccess() {
                                ViewUtils.fadeIn(safeBinding.frameNumberLabel, 0)
                                ViewUtils.fadeOut(safeBinding.progressIndicator, 0)
                            }
                            override fun onError(e: Exception?) {
                                logger.e("Failed to load a GIF frame with path $item", e)
                            }
                        }
                )

    }

    /**
     * Used to set the child that should be drawn last to the currently dragged item.
     */
    private val childDrawingOrderCallback = object: RecyclerView.ChildDrawingOrderCallback {
        // Moves the dragged child to the last drawing slot and shifts every slot from its index
        // upward by one. For example, with 5 children and the dragged child at index 1, orders
        // 0,1,2,3,4 map to 0,2,3,4,1.
        override fun onGetChildDrawingOrder(childCount: Int, drawingOrder: Int): Int {
            var currentOrder = drawingOrder
            selectedView ?: return currentOrder
            // The lookup runs once and is cached until a reset sets the index back to -1.
            drawingIndex = if (drawingIndex == -1) recyclerView.indexOfChild(selectedView)
            else drawingIndex
            if (currentOrder == childCount - 1) {
                currentOrder = drawingIndex
            } else if (currentOrder >= drawingIndex) {
                currentOrder++
            }
            return currentOrder
        }
    }

    /**
     * Only clears the cached index, so the next drawing order pass finds the dragged view's
     * current child index; this method draws nothing.
     */
    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        drawingIndex = -1
    }

    /**
     * A swipe dismissal does nothing here; no item is removed.
     */
    override fun onItemDismiss(position: Int) {
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Cleared first because the move changes child positions.
        drawingIndex = -1

        val didSwap = moveItem(fromPosition, toPosition)
        if (!didSwap) return false

        // Every position between the two ends shifts by one, so the whole range needs new labels;
        // for example, a move from 5 to 2 relabels positions 2 through 5.
        val firstPosition = min(fromPosition, toPosition)
        val lastPosition = max(fromPosition, toPosition)

        // Requests a layout so the views settle at their new positions before refreshFrameNumbers
        // reads them.
        recyclerView.requestLayout()

        ViewUtils.runAfterGlobalLayout(recyclerView, Runnable {
            refreshFrameNumbers(firstPosition, lastPosition)
        })

        return true
    }

    override fun onItemSelected(viewHolder: RecyclerView.ViewHolder, onComplete: () -> Unit) {
        val downView = viewHolder.itemView

        // Cancels any running scale animation on the cell, such as an unfinished drop, before the
        // lift starts.
        downView.animate().cancel()

        selectedView = downView
        // Setting a callback turns on custom child drawing order in RecyclerView, and passing null
        // in onItemClear turns it off again.
        recyclerView.setChildDrawingOrderCallback(childDrawingOrderCallback)

        (recyclerView as? DrawingOrderRecyclerView)?.isDrawingOrderCallbackOverridingEnabled = false

        downView.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setListener(object : BaseAnimatorListener() {
                    override fun onAnimationCancel(animation: Animator?) {
                        super.onAnimationCancel(animation)
                        // onComplete runs whether the lift ends or is cancelled, so the caller is
                        // notified in both cases.
                        onComplete()
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        onComplete()
                    }
                })
                .start()
    }

    override fun onItemClear(viewHolder: RecyclerView.ViewHolder, onComplete: () -> Unit) {
        val upView = viewHolder.itemView

        upView.animate().cancel()

        // Drag state is cleared only after the drop animation ends or is cancelled, so the cell
        // stays drawn on top while it shrinks back.
        val removeCallback = {
            selectedView = null
            drawingIndex = -1
            (recyclerView as? DrawingOrderRecyclerView)?.isDrawingOrderCallbackOverridingEnabled = true
            recyclerView.setChildDrawingOrderCallback(null)
        }

        upView.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setListener(object : BaseAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        removeCallback()
                        onComplete()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        super.onAnimationCancel(animation)
                        removeCallback()
                        onComplete()
                    }
                })
                .start()
    }

    override fun setItems(newItems: MutableList<String>?) {
        // A null list leaves the current items in place.
        newItems ?: return
        super.setItems(newItems)
        this.items = newItems
    }

    /**
     * Move the item at [fromPosition] to [toPosition] and update the checked states accordingly.
     */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        // checkedStates and the view are updated only when items actually moved, which keeps the
        // two lists aligned by position.
        val didSwap = ArrayUtils.moveItem(items, fromPosition, toPosition)
        if (!didSwap) return false
        ArrayUtils.moveItem(checkedStates, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Force refresh images for all frames currently shown in the recycler view.
     */
    fun refreshAllFrames() {
        // Waits for layout so that the children and their bound positions are current; only cells
        // on screen are rebound here, and cells off screen get fresh content when they are bound
        // again.
        ViewUtils.runAfterGlobalLayout(recyclerView, Runnable {
            val childCount = recyclerView.childCount
            (0 until childCount)
                    .map { index -> recyclerView.getChildAt(index) }
                    .forEach { view ->
                        val frameBinding = DataBindingUtil.getBinding<ItemGifFrameBinding>(view)
                        if (frameBinding != null) {
                            notifyItemChanged(frameBinding.getPosition())
                        }
                    }
        })
    }

    fun cancelLoads() {
        Picasso.get()
                .cancelTag(tag)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder?) {
        super.onViewRecycled(holder)

        holder ?: return
        val view = holder.itemView ?: return
        val binding = DataBindingUtil.getBinding<ItemGifFrameBinding>(view)

        val imageView = binding.frameImageView
        // Placeholder label until the cell is bound again.
        binding.frameNumberLabel.text = "?"

        // Cancel the pending load and reset the image view
        val picasso = Picasso.get()
        picasso.cancelRequest(imageView)
        // Loading a null path clears the image view, so a reused cell does not show an old frame;
        // noFade skips the transition.
        picasso.load(null as String?).noFade().into(imageView)
    }

    private fun refreshFrameNumbers(
            firstPosition: Int,
            lastPosition: Int
    ) {
        // Views outside the viewport come back null and are skipped; they get the right number
        // when they are bound later.
        for (currentPosition in firstPosition..lastPosition) {
            val view = linearLayoutManager.findViewByPosition(currentPosition)
            if (view != null) {
                val frameBinding = DataBindingUtil.getBinding<ItemGifFrameBinding>(view)
                if (frameBinding != null) {
                    frameBinding.frameNumberLabel.text = "${currentPosition + 1}"
                    frameBinding.position = currentPosition
                }
            }
        }
    }

    /**
     * Throws IllegalStateException when no layout manager is set, and ClassCastException when it
     * is not a LinearLayoutManager.
     */
    private val linearLayoutManager: LinearLayoutManager
        get() = (recyclerView.layoutManager
                ?: throw IllegalStateException("The layout manager must not be null")) as LinearLayoutManager

}
