/*
 * Supplies the save icon, tinted with the widget tint color, by taking the activity from its
 * provider as the context the module loads the drawable with.
 */
package com.mivitra.gifmaker.gifdetail.di;

import android.graphics.drawable.Drawable;

import com.mivitra.gifmaker.gifdetail.GifDetailActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifDetailActivityBindingModule_ProvideSaveDrawableFactory implements Factory<Drawable> {
  private final GifDetailActivityBindingModule module;
  private final Provider<GifDetailActivity> activityProvider;

  public GifDetailActivityBindingModule_ProvideSaveDrawableFactory(GifDetailActivityBindingModule module, Provider<GifDetailActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public Drawable get() {  
    // The module runs on every get(), loading the drawable again each time; a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSaveDrawable(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Drawable> create(GifDetailActivityBindingModule module, Provider<GifDetailActivity> activityProvider) {  
    return new GifDetailActivityBindingModule_ProvideSaveDrawableFactory(module, activityProvider);
  }
}
