/*
 * Holds one app-wide gif list and filter title. loadFromCursor replaces the list and pushes it to
 * a BehaviorRelay, which replays the latest list to each new observeGifs subscriber.
 */
package com.mivitra.gifmaker.model

import android.database.Cursor
import com.jakewharton.rxrelay2.BehaviorRelay
import com.mivitra.gifmaker.util.getGifsFromCursor
import io.reactivex.Observable

object GifRepository : GifMetadataSource {

    private var title = ""

    override fun getTitle() = title

    override fun setFilter(filter: String) {
        title = filter
    }

    private val gifListRelay: BehaviorRelay<List<Gif>> = BehaviorRelay.create()
    private var gifList = listOf<Gif>()

    override fun loadFromCursor(metadata: Cursor) {
        gifList = metadata.getGifsFromCursor()
        gifListRelay.accept(gifList)
    }

    override fun refresh() {
        // This changes only what getCount sees; the relay still replays the last loaded list.
        gifList = listOf()
    }

    override fun getCount() = gifList.size

    override fun observeGifs(): Observable<List<Gif>> = gifListRelay.hide()
}
