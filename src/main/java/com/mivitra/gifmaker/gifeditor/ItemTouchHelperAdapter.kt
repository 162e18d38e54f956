package com.mivitra.gifmaker.gifeditor

import android.graphics.Canvas
import android.support.v7.widget.RecyclerView

/**
 * Receives the drag and swipe events of [SimpleItemTouchHelperCallback]. The selected and clear
 * events hand over the default handling as onComplete, to be run when the adapter is done.
 */
interface ItemTouchHelperAdapter {

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDismiss(position: Int)

    fun onItemSelected(viewHolder: RecyclerView.ViewHolder, onComplete: () -> Unit)

    fun onItemClear(viewHolder: RecyclerView.ViewHolder, onComplete: () -> Unit)

    fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)
}
