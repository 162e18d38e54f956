/*
 * Saves the presenter's error flag, resume-playback flag and restore time into a Bundle and writes
 * them back on restore. The flags use the helper's boolean accessors and timeToRestore the long
 * ones, so that field must stay a Long on both sides. The helper and its empty bundler map are
 * shared by all instances through the private companion.
 */
package com.mivitra.gifmaker.videotrim

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * save and restore must use the same three keys. Renaming one on only one side loses that field on
 * restore.
 */
class `VideoTrimmerPresenter$$StateSaver`<T : VideoTrimmerPresenter> : Injector.Object<T>() {
    private companion object {

        private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
        private val HELPER = InjectionHelper("com.mivitra.gifmaker.videotrim.VideoTrimmerPresenter\$\$StateSaver", BUNDLERS)
    }

    override fun restore(target: T, bundle: Bundle) {
        target.didShowError = HELPER.getBoolean(bundle, "DidShowError")
        target.needResumePlayback = HELPER.getBoolean(bundle, "NeedResumePlayback")
        target.timeToRestore = HELPER.getLong(bundle, "TimeToRestore")
    }

    override fun save(target: T, bundle: Bundle) {
        HELPER.putBoolean(bundle, "DidShowError", target.didShowError)
        HELPER.putBoolean(bundle, "NeedResumePlayback", target.needResumePlayback)
        HELPER.putLong(bundle, "TimeToRestore", target.timeToRestore)
    }
}
