/*
 * Groups a list of frames with a single index value.
 */
package com.mivitra.gifmaker.gifeditor

data class GifFrames(val frames: List<GifFrame>, val index: Int)
