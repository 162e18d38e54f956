package com.mivitra.gifmaker.util

import com.mivitra.gifmaker.media.Size

object BitmapUtils {

    /**
     * Scales (width, height) down, keeping the aspect ratio, so the longer side is at most
     * [maxDimension]. Smaller sizes are returned unchanged.
     */
    @JvmStatic
    fun fitSize(width: Int, height: Int, maxDimension: Int): Size {
        val longerSide = Math.max(width, height)
        if (longerSide <= maxDimension || longerSide <= 0) {
            return Size(width, height)
        }
        val scale = maxDimension.toFloat() / longerSide
        return Size(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)))
    }

    /**
     * Sample size that keeps the decoded size at least (reqWidth, reqHeight). With [powerOfTwo]
     * the result is the largest power of two doing so, otherwise the largest whole ratio.
     */
    @JvmStatic
    fun calculateSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int,
                            powerOfTwo: Boolean): Int {
        if (reqWidth <= 0 || reqHeight <= 0 || (width <= reqWidth && height <= reqHeight)) {
            return 1
        }
        if (!powerOfTwo) {
            return Math.max(1, Math.min(width / reqWidth, height / reqHeight))
        }
        var sampleSize = 1
        val halfWidth = width / 2
        val halfHeight = height / 2
        while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
            sampleSize *= 2
        }
        return sampleSize
    }
}
