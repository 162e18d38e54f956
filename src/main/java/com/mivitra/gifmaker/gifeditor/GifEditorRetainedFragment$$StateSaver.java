/*
 * Copies three boolean extraction flags of the retained fragment into a Bundle and back. save
 * reads each flag through a getter, and restore writes it through the matching setter under the
 * same key. A key renamed in only one of the two methods is never found again.
 */
package com.mivitra.gifmaker.gifeditor;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Restores through the public setters, so a restored true flag also drops the matching stream.
 */
public class GifEditorRetainedFragment$$StateSaver<T extends GifEditorRetainedFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.mivitra.gifmaker.gifeditor.GifEditorRetainedFragment$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // Restored in this order: the first-time flag, then the video flag, then the image flag, so
    // any setter side effects run in that order.
    target.setFirstTimeExtraction(HELPER.getBoolean(state, "FirstTimeExtraction"));
    target.setDidFinishVideoFramesExtraction(HELPER.getBoolean(state, "DidFinishVideoFramesExtraction"));
    target.setDidFinishImageFramesExtraction(HELPER.getBoolean(state, "DidFinishImageFramesExtraction"));
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putBoolean(state, "FirstTimeExtraction", target.getFirstTimeExtraction());
    HELPER.putBoolean(state, "DidFinishVideoFramesExtraction", target.getDidFinishVideoFramesExtraction());
    HELPER.putBoolean(state, "DidFinishImageFramesExtraction", target.getDidFinishImageFramesExtraction());
  }
}
