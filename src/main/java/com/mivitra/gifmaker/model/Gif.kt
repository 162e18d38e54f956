/*
 * Holds a gif's uri and id, marked @Parcel for Parceler wrapping.
 */
package com.mivitra.gifmaker.model

import org.parceler.Parcel

@Parcel
data class Gif (val uri: String, val id: String)
