package com.mivitra.gifmaker.util;

import android.view.View;
import android.view.ViewGroup;

public final class BindingUtils {

    private BindingUtils() {
    }

    /**
     * Sets both the width and the height of the view's layout params to size (a pixel size,
     * MATCH_PARENT or WRAP_CONTENT).
     */
    public static void setLayoutSize(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            return;
        }
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }
}
