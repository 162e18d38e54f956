/*
 * Copies the fragment's two task-finished flags into and out of a Bundle under fixed string keys,
 * through the state library's injection helper. Restoring calls the fragment's setters, so a
 * restored true flag also drops and disposes the matching cached task.
 */
package com.mivitra.gifmaker.gifdetail;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class GifDetailRetainedFragment$$StateSaver<T extends GifDetailRetainedFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.mivitra.gifmaker.gifdetail.GifDetailRetainedFragment$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // The keys read here must match the ones written in save.
    target.setSavingGifTaskFinished(HELPER.getBoolean(state, "SavingGifTaskFinished"));
    target.setCreatingGifTaskFinished(HELPER.getBoolean(state, "CreatingGifTaskFinished"));
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putBoolean(state, "SavingGifTaskFinished", target.isSavingGifTaskFinished());
    HELPER.putBoolean(state, "CreatingGifTaskFinished", target.isCreatingGifTaskFinished());
  }
}
