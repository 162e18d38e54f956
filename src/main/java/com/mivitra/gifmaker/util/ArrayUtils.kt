package com.mivitra.gifmaker.util

object ArrayUtils {
    /**
     * Moves the item at [fromPosition] to [toPosition]; the items between shift by one.
     * @return false if nothing moved (same or invalid positions)
     */
    @JvmStatic
    fun <T> moveItem(list: MutableList<T>, fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition == toPosition
                || fromPosition !in list.indices
                || toPosition !in list.indices) {
            return false
        }
        list.add(toPosition, list.removeAt(fromPosition))
        return true
    }
}
