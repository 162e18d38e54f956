package com.mivitra.gifmaker.util

import android.database.Cursor
import android.provider.MediaStore
import com.mivitra.gifmaker.model.Gif

/**
 * Reads every row: DATA becomes the uri, _ID the id. The cursor stays open.
 */
fun Cursor.getGifsFromCursor(): List<Gif> {
    val gifs = ArrayList<Gif>(count)
    val dataColumn = getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
    val idColumn = getColumnIndexOrThrow(MediaStore.Images.Media._ID)
    moveToPosition(-1)
    while (moveToNext()) {
        gifs.add(Gif(getString(dataColumn), getString(idColumn)))
    }
    return gifs
}
