/*
 * Copies the five GifViewModel flags into and out of a Bundle, one boolean key each, for
 * StateSaver's save and restore calls. Keys pass through a shared InjectionHelper named after this
 * class, so save and restore must use identical key strings.
 */
package com.mivitra.gifmaker.base

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

open class `GifViewModel$$StateSaver`<T : GifViewModel> : Injector.Object<T>() {
    override fun restore(`object`: T, bundle: Bundle) {
        // Assignments go through the view model's setters, so each restored flag also fires its
        // property-change notification.
        `object`.controlsEnabled = HELPER.getBoolean(bundle, "ControlsEnabled")
        `object`.adsEnabled = HELPER.getBoolean(bundle, "AdsEnabled")
        `object`.playing = HELPER.getBoolean(bundle, "Playing")
        `object`.fullScreenEnabled = HELPER.getBoolean(bundle, "FullScreenEnabled")
        `object`.inEditMode = HELPER.getBoolean(bundle, "InEditMode")
    }

    override fun save(`object`: T, bundle: Bundle) {
        HELPER.putBoolean(bundle, "ControlsEnabled", `object`.controlsEnabled)
        HELPER.putBoolean(bundle, "AdsEnabled", `object`.adsEnabled)
        HELPER.putBoolean(bundle, "Playing", `object`.playing)
        HELPER.putBoolean(bundle, "FullScreenEnabled", `object`.fullScreenEnabled)
        HELPER.putBoolean(bundle, "InEditMode", `object`.inEditMode)
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val HELPER = InjectionHelper("com.mivitra.gifmaker.base.GifViewModel\$\$StateSaver", BUNDLERS)
    }
}
