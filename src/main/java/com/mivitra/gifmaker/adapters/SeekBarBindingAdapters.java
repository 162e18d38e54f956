/*
 * Static helpers that tint a SeekBar's thumb and progress drawables with SRC_IN color filters.
 */
package com.mivitra.gifmaker.adapters;

import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.SeekBar;

public final class SeekBarBindingAdapters {

    private SeekBarBindingAdapters() {
    }

    public static void setThumbColor(SeekBar view, int color) {
        // getThumb() exists only from API 16, so older devices keep the default thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setProgressColor(SeekBar view, int colorResId) {
        view.getProgressDrawable().setColorFilter(colorResId, PorterDuff.Mode.SRC_IN);
    }
}
