/*
 * Adapts ItemTouchHelper callbacks to an ItemTouchHelperAdapter, forwarding moves, swipes,
 * selection, clearing and drawing to it. Movement rules come from mutable fields, which by default
 * allow long-press dragging in four directions and turn swiping off.
 */
package com.mivitra.gifmaker.gifeditor

import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.support.v7.widget.helper.ItemTouchHelper

class SimpleItemTouchHelperCallback(val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    /**
     * Drag directions come first and swipe directions second; the 0 means no swipe direction.
     */
    var flags: Int = ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0)

    var longPressDragEnabled: Boolean = true

    var itemViewSwipeEnabled: Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder) = flags

    /**
     * Moves are allowed only between items of the same view type, and the adapter's result decides
     * whether the swap is accepted.
     */
    override fun onMove(recyclerView: RecyclerView?, viewHolder: ViewHolder?, target: ViewHolder?) =
            recyclerView != null && viewHolder != null && target != null
                    && viewHolder.itemViewType == target.itemViewType
                    && adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

    override fun onSwiped(viewHolder: ViewHolder?, direction: Int) {
        viewHolder?.let {
            adapter.onItemDismiss(it.adapterPosition)
        }
    }

    override fun isItemViewSwipeEnabled() = itemViewSwipeEnabled

    override fun isLongPressDragEnabled() = longPressDragEnabled

    /**
     * The base handling runs only through the adapter's callback; the idle state and null holders
     * skip both.
     */
    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            adapter.onItemSelected(viewHolder) {
                super.onSelectedChanged(viewHolder, actionState)
            }
        }
    }

    /**
     * The base clearView likewise runs only through the adapter's callback.
     */
    override fun clearView(recyclerView: RecyclerView?, viewHolder: ViewHolder?) {
        if (recyclerView != null && viewHolder != null) {
            adapter.onItemClear(viewHolder) {
                super.clearView(recyclerView, viewHolder)
            }
        }
    }

    override fun onChildDraw(c: Canvas?, recyclerView: RecyclerView?, viewHolder: ViewHolder?, dX: Float,
                             dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // The default translation is applied first, then the adapter draws on top.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (c != null && recyclerView != null && viewHolder != null) {
            adapter.onChildDraw(c, recyclerView, viewHolder)
        }
    }
}
