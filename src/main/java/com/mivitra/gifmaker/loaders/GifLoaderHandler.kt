/*
 * Connects Android's LoaderManager to the GIF metadata source. startLoading registers this object
 * under a fixed loader ID and hands the manager the injected CursorLoader. Finished cursors go to
 * the data source, null results are only logged, and a loader reset makes the source refresh.
 */
package com.mivitra.gifmaker.loaders

import android.database.Cursor
import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.CursorLoader
import android.support.v4.content.Loader
import com.elvishew.xlog.XLog
import com.mivitra.gifmaker.di.ActivityScope
import com.mivitra.gifmaker.model.GifMetadataSource
import javax.inject.Inject

@ActivityScope
class GifLoaderHandler @Inject internal constructor(val cursorLoader: CursorLoader,
                                                    val loaderManager: LoaderManager,
                                                    val dataSource: GifMetadataSource):
    LoaderManager.LoaderCallbacks<Cursor> {
  companion object {
    private val logger = XLog.tag("GifLoaderHandler").build()

    private var loaderId = 10
  }

  override fun onCreateLoader(id: Int, args: Bundle?) = cursorLoader

  fun startLoading() {
    // initLoader reuses a loader that already exists under this ID, so onCreateLoader runs only
    // when none exists yet.
    loaderManager.initLoader(loaderId, null, this)
  }

  override fun onLoaderReset(loader: Loader<Cursor>?) {
    dataSource.refresh()
  }

  override fun onLoadFinished(loader: Loader<Cursor>?, cursor: Cursor?) {
    if (cursor == null) {
      logger.w("The loader returned null data")
    } else {
      dataSource.loadFromCursor(cursor)
    }
  }
}
