/*
 * Builds the detail screen's typed binding by taking the activity from its provider and handing it
 * to the module, which sets the activity's content view.
 */
package com.mivitra.gifmaker.gifdetail.di;

import com.mivitra.gifmaker.databinding.ActivityGifDetailBinding;
import com.mivitra.gifmaker.gifdetail.GifDetailActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifDetailActivityBindingModule_ProvideGifDetailActivityBindingFactory implements Factory<ActivityGifDetailBinding> {
  private final GifDetailActivityBindingModule module;
  private final Provider<GifDetailActivity> activityProvider;

  public GifDetailActivityBindingModule_ProvideGifDetailActivityBindingFactory(GifDetailActivityBindingModule module, Provider<GifDetailActivity> activityProvider) {
    // These null checks are skipped unless asserts are enabled at runtime.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityGifDetailBinding get() {  
    // No instance is kept here, so every get() calls setContentView again; a null result throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideGifDetailActivityBinding(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityGifDetailBinding> create(GifDetailActivityBindingModule module, Provider<GifDetailActivity> activityProvider) {  
    return new GifDetailActivityBindingModule_ProvideGifDetailActivityBindingFactory(module, activityProvider);
  }
}
