/*
 * Describes one frame by source kind, path and index.
 */
package com.mivitra.gifmaker.gifeditor

data class GifFrame(val type: Type, val path: String, val index: Int) {
    enum class Type {
        PHOTO_FRAME, VIDEO_FRAME
    }
}
