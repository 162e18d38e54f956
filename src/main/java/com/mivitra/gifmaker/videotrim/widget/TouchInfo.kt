/*
 * Records an active touch: its point, left-edge offset, pointer id and grabbed thumb.
 */
package com.mivitra.gifmaker.videotrim.widget

import android.graphics.PointF

data class TouchInfo(var touchPoint: PointF,
                     val touchLeftEdgeOffset: Float,
                     val pointerId: Int,
                     val touchedThumb: Thumb.Type)
