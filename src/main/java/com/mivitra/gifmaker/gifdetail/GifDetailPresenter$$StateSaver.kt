/*
 * Copies the presenter's three @State fields into a Bundle and back under fixed string keys. It
 * uses one InjectionHelper, created once in the companion object and shared by every instance of
 * this saver.
 */
package com.mivitra.gifmaker.gifdetail

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `GifDetailPresenter$$StateSaver`<T: GifDetailPresenter> : Injector.Object<T>() {
    private companion object {

        private val HELPER: InjectionHelper
        private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()

        init {
            HELPER = InjectionHelper("com.mivitra.gifmaker.gifdetail.GifDetailPresenter$\$StateSaver", BUNDLERS)
        }
    }

    /**
     * Restore reads the same keys that save writes. Renaming a key in only one of the two methods
     * loses that field when the screen is recreated.
     */
    override fun restore(target: T, bundle: Bundle) {
        target.didStartSavingGif = HELPER.getBoolean(bundle, "DidStartSavingGif")
        target.deletedUriScanned = HELPER.getBoolean(bundle, "DeletedUriScanned")
        target.savedGifPath = HELPER.getString(bundle, "SavedGifPath")
    }

    override fun save(target: T, bundle: Bundle) {
        HELPER.putBoolean(bundle, "DidStartSavingGif", target.didStartSavingGif)
        HELPER.putBoolean(bundle, "DeletedUriScanned", target.deletedUriScanned)
        HELPER.putString(bundle, "SavedGifPath", target.savedGifPath)
    }
}
