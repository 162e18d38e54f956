/*
 * Saves the view model's two boolean flags into a Bundle and reads them back under the same key
 * strings, through one InjectionHelper named after this class. save and restore must use identical
 * keys, and restore sets edit mode before the progress flag.
 */
package com.mivitra.gifmaker.gifeditor;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Restores through the setters, so each value also fires its change notification.
 */
public class GifEditorViewModel$$StateSaver<T extends GifEditorViewModel> extends Injector.Object<T> {
  /**
   * This map stays empty because both saved fields are plain booleans written with putBoolean, so
   * no custom Bundler is needed.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.mivitra.gifmaker.gifeditor.GifEditorViewModel$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    target.setEditModeEnabled(HELPER.getBoolean(state, "EditModeEnabled"));
    target.setInProgress(HELPER.getBoolean(state, "InProgress"));
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putBoolean(state, "EditModeEnabled", target.getEditModeEnabled());
    HELPER.putBoolean(state, "InProgress", target.getInProgress());
  }
}
