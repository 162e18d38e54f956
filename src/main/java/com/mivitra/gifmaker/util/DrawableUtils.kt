/*
 * Turns drawable resources into tinted drawables or bitmaps. loadTintedDrawable mutates before
 * tinting, so the tint does not reach other users of the same drawable state. toBitmap reuses a
 * BitmapDrawable's bitmap; otherwise it renders the drawable onto a new ARGB_8888 bitmap.
 */
package com.mivitra.gifmaker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.content.res.AppCompatResources

object DrawableUtils {

    @JvmStatic
    fun loadTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable {
        // The !! throws when the resource id resolves to no drawable.
        val drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, drawableRes)!!.mutate())
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes))
        return drawable
    }

    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            // This is the drawable's own bitmap object, so recycling it affects the drawable too.
            return drawable.bitmap
        }
        // Drawables with no intrinsic size report -1; max(1, ...) turns that into a 1x1 bitmap
        // instead of failing.
        val bitmap = Bitmap.createBitmap(Math.max(1, drawable.intrinsicWidth),
                Math.max(1, drawable.intrinsicHeight), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
