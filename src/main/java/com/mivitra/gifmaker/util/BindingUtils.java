package com.mivitra.gifmaker.util;

import android.view.View;
import android.view.ViewGroup;

public final class BindingUtils {

    private BindingUtils() {
    }

    /**
     * Sets the height of the view's layout params to size (a pixel size, MATCH_PARENT or
     * WRAP_CONTENT); the width stays as the layout gives it, so a grid cell keeps its column's
     * width and a square view takes its height from it.
     */
    public static void setLayoutSize(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            return;
        }
        params.height = size;
        view.setLayoutParams(params);
    }
}
