/*
 * Runs Boxing's picker activity with its base context wrapped by Calligraphy, so the picker's
 * views get Calligraphy font handling.
 */
package com.mivitra.gifmaker.media

import android.content.Context
import com.bilibili.boxing_impl.ui.BoxingActivity
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class MediaPickerThumbnailsActivity : BoxingActivity() {
  public override fun attachBaseContext(context: Context) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(context))
  }
}
