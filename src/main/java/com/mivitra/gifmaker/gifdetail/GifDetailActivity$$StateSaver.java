/*
 * Copies the activity's isSharedElementTransitionProcessed flag into and out of a Bundle, after
 * the parent saver has handled the fields of BaseGifCollectionActivity.
 */
package com.mivitra.gifmaker.gifdetail;

import com.mivitra.gifmaker.base.BaseGifCollectionActivity$$StateSaver;

public class GifDetailActivity$$StateSaver<T extends com.mivitra.gifmaker.gifdetail.GifDetailActivity> extends BaseGifCollectionActivity$$StateSaver<T>{
  /**
   * No custom bundlers are registered, so HELPER stores the flag as a plain boolean.
   */
  private static final java.util.HashMap<java.lang.String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<java.lang.String, com.evernote.android.state.Bundler<?>>();

  private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("com.mivitra.gifmaker.gifdetail.GifDetailActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, android.os.Bundle state) {
    // Parent fields are restored first, then the flag, read under the same key that save writes;
    // the two key strings must stay identical.
    super.restore(target, state);
    target.isSharedElementTransitionProcessed = HELPER.getBoolean(state, "isSharedElementTransitionProcessed");
  }

  @Override
  public void save(T target, android.os.Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "isSharedElementTransitionProcessed", target.isSharedElementTransitionProcessed);
  }
}
