/*
 * Copies the presenter's saved fields into a Bundle and back, keyed by the capitalized field name.
 * Booleans and ints use the helper's typed getters and putters. The two lists go through the list
 * bundlers registered once in the companion. save and restore must use matching keys.
 */
package com.mivitra.gifmaker.gifeditor

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.evernote.android.state.bundlers.BundlerListInteger
import com.evernote.android.state.bundlers.BundlerListString
import java.util.HashMap

open class `GifEditorPresenter$$StateSaver`<T : GifEditorPresenter> : Injector.Object<T>() {

  companion object {
    private val BUNDLERS = HashMap<String, Bundler<*>>()

    /**
     * The backslashes stop Kotlin from reading each $ as a string template, so the helper gets
     * this class's literal name.
     */
    private val HELPER = InjectionHelper("com.mivitra.gifmaker.gifeditor.GifEditorPresenter\$\$StateSaver", BUNDLERS)

    init {
      BUNDLERS.put("FramesForRemoving", BundlerListInteger())
      BUNDLERS.put("Frames", BundlerListString())
    }
  }

  /**
   * Replaces the presenter's frames and framesForRemoving lists with the restored ones rather than
   * filling the existing lists.
   */
  override fun restore(target: T, state: Bundle) {
    target.bottomSheetExpanded = HELPER.getBoolean(state, "BottomSheetExpanded")
    target.outputGifHeight = HELPER.getInt(state, "OutputGifHeight")
    target.outputGifDelay = HELPER.getInt(state, "OutputGifDelay")
    target.focusedTextViewTag = HELPER.getInt(state, "FocusedTextViewTag")
    target.outputGifWidth = HELPER.getInt(state, "OutputGifWidth")
    target.framesForRemoving = HELPER.getWithBundler<MutableList<Int>>(state, "FramesForRemoving")
    target.frames = HELPER.getWithBundler<MutableList<String>>(state, "Frames")
  }

  /**
   * Each key here must match its key in restore exactly.
   */
  override fun save(target: T, state: Bundle) {
    HELPER.putBoolean(state, "BottomSheetExpanded", target.bottomSheetExpanded)
    HELPER.putInt(state, "OutputGifHeight", target.outputGifHeight)
    HELPER.putInt(state, "OutputGifDelay", target.outputGifDelay)
    HELPER.putInt(state, "FocusedTextViewTag", target.focusedTextViewTag)
    HELPER.putInt(state, "OutputGifWidth", target.outputGifWidth)
    HELPER.putWithBundler(state, "FramesForRemoving", target.framesForRemoving)
    HELPER.putWithBundler(state, "Frames", target.frames)
  }
}
