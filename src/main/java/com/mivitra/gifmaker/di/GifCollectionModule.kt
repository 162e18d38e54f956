/*
 * Builds the GIF list adapter for a RecyclerView with stable item ids switched on.
 */
package com.mivitra.gifmaker.di

import android.support.v7.widget.RecyclerView
import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter

class GifCollectionModule {

    @ActivityScope
    fun createAdapter(
            recyclerView: RecyclerView
            , autoPlay: Boolean
    ): GifRecyclerViewAdapter {

        val adapter = GifRecyclerViewAdapter(recyclerView, autoPlay)
        // RecyclerView rejects this once the adapter has observers, so it must come before
        // attaching.
        adapter.setHasStableIds(true)
        return adapter
    }
}
