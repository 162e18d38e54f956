/*
 * Copies activity state into a Bundle and back. save reads each value through a getter and stores
 * it with HELPER; restore reads the same keys and hands each value to the matching setter. The key
 * strings in save and restore must stay identical, or a value saved under one name is never found
 * again.
 */
package com.mivitra.gifmaker.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Saves the four @State properties through their accessors, keyed by the capitalized property
 * name.
 */
public class BaseGifCollectionActivity$$StateSaver<T extends BaseGifCollectionActivity> extends Injector.Object<T> {
  /**
   * No entries are added to this map, so the helper gets no custom Bundler for any property.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  /**
   * Built once per class from this class's fully qualified name and the bundler map; every put and
   * get below goes through it.
   */
  private static final InjectionHelper HELPER = new InjectionHelper("com.mivitra.gifmaker.base.BaseGifCollectionActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // Restore calls setters, so any side effect they have runs during restoration, in this order:
    // layout manager state, shared element position, list, then scroll position.
    target.setRecyclerViewLayoutManagerState(HELPER.getParcelable(state, "RecyclerViewLayoutManagerState"));
    target.setSharedElementPosition(HELPER.getInt(state, "SharedElementPosition"));
    target.setGifListParcelable(HELPER.getParcelable(state, "GifListParcelable"));
    target.setGifRecyclerViewScrollPosition(HELPER.getInt(state, "GifRecyclerViewScrollPosition"));
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "RecyclerViewLayoutManagerState", target.getRecyclerViewLayoutManagerState());
    HELPER.putInt(state, "SharedElementPosition", target.getSharedElementPosition());
    HELPER.putParcelable(state, "GifListParcelable", target.getGifListParcelable());
    HELPER.putInt(state, "GifRecyclerViewScrollPosition", target.getGifRecyclerViewScrollPosition());
  }
}
