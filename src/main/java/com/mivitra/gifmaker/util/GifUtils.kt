package com.mivitra.gifmaker.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import com.mivitra.gifmaker.model.Gif
import io.reactivex.Single
import java.io.File

object GifUtils {
    /**
     * Removes the GIF's row from the media store and its file. Emits the file path as a Uri on
     * success (to be scanned as a path), Uri.EMPTY on failure.
     */
    @JvmStatic
    fun deleteGifFromMediaStore(gif: Gif, contentResolver: ContentResolver): Single<Uri> =
            Single.fromCallable {
                val rows = contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + " = ?", arrayOf(gif.id))
                val file = File(gif.uri)
                val fileDeleted = !file.exists() || file.delete()
                if (rows > 0 && fileDeleted) Uri.parse(gif.uri) else Uri.EMPTY
            }
}
