/*
 * Toggles a view's enabled state and dims it to 70% opacity while disabled.
 */
package com.mivitra.gifmaker.adapters;

import android.view.View;

public final class ViewBindingAdapters {

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1 : 0.7f);
    }
}
