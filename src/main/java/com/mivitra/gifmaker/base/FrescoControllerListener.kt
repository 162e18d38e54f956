/*
 * Fresco controller listener that keeps the base behavior and also logs each failed image load at
 * debug level, with the image id and throwable; it is open for subclasses.
 */
package com.mivitra.gifmaker.base

import com.elvishew.xlog.XLog
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

open class FrescoControllerListener : BaseControllerListener<ImageInfo>() {

    companion object {
        private val LOGGER = XLog.tag("FrescoControllerListener").build()
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
        super.onFailure(id, throwable)
        LOGGER.d("Failed to load the image with id " + id, throwable)
    }

}
