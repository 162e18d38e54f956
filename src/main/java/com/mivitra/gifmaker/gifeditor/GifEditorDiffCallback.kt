/*
 * Lets DiffUtil compare two string lists, treating items as both the same and unchanged exactly
 * when their strings are equal.
 */
package com.mivitra.gifmaker.gifeditor

import android.support.v7.util.DiffUtil

class GifEditorDiffCallback(val oldData: List<String>,
                            val newData: List<String>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldData.size

    override fun getNewListSize() = newData.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldData[oldItemPosition] == newData[newItemPosition]

    /**
     * Same test as areItemsTheSame, so a matching string never triggers a content update.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldData[oldItemPosition] == newData[newItemPosition]
}
