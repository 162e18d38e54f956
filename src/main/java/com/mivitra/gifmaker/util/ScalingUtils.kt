/*
 * Computes where a source image lands in a destination area for CENTER_CROP or FIT_CENTER scaling;
 * any other scale type yields an empty RectF. Both rects are read through their right and bottom
 * edges as width and height, so they are assumed to start at the origin.
 */
package com.mivitra.gifmaker.util

import android.graphics.RectF
import android.widget.ImageView
import kotlin.math.max
import kotlin.math.min

object ScalingUtils {
    @JvmStatic
    fun computeScaledRect(
            sourceRect: RectF,
            destRect: RectF,
            scaleType: ImageView.ScaleType
    ): RectF {
        return if (scaleType == ImageView.ScaleType.CENTER_CROP
                || scaleType == ImageView.ScaleType.FIT_CENTER) {
            val ratioWidth = destRect.right / sourceRect.right
            val ratioHeight = destRect.bottom / sourceRect.bottom

            // Crop takes the larger ratio so the image covers the whole area; fit takes the
            // smaller so the image stays inside it.
            val scalingFactor = if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                max(ratioWidth, ratioHeight)
            } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                min(ratioWidth, ratioHeight)
            } else {
                0f
            }

            val scaledWidth = sourceRect.right * scalingFactor
            val scaledHeight = sourceRect.bottom * scalingFactor

            val offsetX = (scaledWidth - destRect.right) / 2f
            val offsetY = (scaledHeight - destRect.bottom) / 2f

            // For a 100x50 source in a 200x200 area, crop scales by 4 to 400x200 and returns
            // (-100, 0, 400, 200), while fit scales by 2 to 200x100 and returns (0, 50, 200, 100).
            // A zero offset stays 0f instead of becoming negative zero.
            RectF(
                    if (offsetX == 0f) 0f else -offsetX,
                    if (offsetY == 0f) 0f else -offsetY,
                    scaledWidth,
                    scaledHeight
            )
        } else {
            RectF()
        }
    }
}
