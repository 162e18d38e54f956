/*
 * Holds a video path with long start and end times, marked for Parceler.
 */
package com.mivitra.gifmaker.model

import org.parceler.Parcel

@Parcel
data class VideoSelectionInfo(val path: String, val startTime: Long, val endTime: Long)
