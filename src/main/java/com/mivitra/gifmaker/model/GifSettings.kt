/*
 * Holds width, height and delay ints, marked for Parceler wrapping.
 */
package com.mivitra.gifmaker.model

import org.parceler.Parcel

@Parcel
data class GifSettings(val width: Int, val height: Int, val delay: Int)
