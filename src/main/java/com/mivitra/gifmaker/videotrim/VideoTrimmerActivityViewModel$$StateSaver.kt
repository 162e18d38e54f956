/*
 * Writes the trimmer screen's playing and controls-enabled flags into a Bundle and reads them back
 * under matching keys. The helper and its empty bundler map live in a private companion, so all
 * instances share one pair. The \$ escapes keep the literal dollar signs of the class name in the
 * helper's name string.
 */
package com.mivitra.gifmaker.videotrim

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * Restoring goes through the setters, so each property also fires its change notification.
 */
class `VideoTrimmerActivityViewModel$$StateSaver`<T : VideoTrimmerActivityViewModel> : Injector.Object<T>() {
    private companion object {

        private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
        private val HELPER = InjectionHelper("com.mivitra.gifmaker.videotrim.VideoTrimmerActivityViewModel\$\$StateSaver", BUNDLERS)
    }

    override fun restore(target: T, bundle: Bundle) {
        target.videoPlaying = HELPER.getBoolean(bundle, "VideoPlaying")
        target.controlsEnabled = HELPER.getBoolean(bundle, "ControlsEnabled")
    }

    override fun save(target: T, bundle: Bundle) {
        HELPER.putBoolean(bundle, "VideoPlaying", target.videoPlaying)
        HELPER.putBoolean(bundle, "ControlsEnabled", target.controlsEnabled)
    }
}
