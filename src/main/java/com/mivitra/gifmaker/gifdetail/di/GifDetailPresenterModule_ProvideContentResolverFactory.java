/*
 * Supplies a ContentResolver by taking the detail activity from its provider and passing it to the
 * presenter module's provideContentResolver.
 */
package com.mivitra.gifmaker.gifdetail.di;

import android.content.ContentResolver;

import com.mivitra.gifmaker.gifdetail.GifDetailActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifDetailPresenterModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final GifDetailPresenterModule module;
  private final Provider<GifDetailActivity> activityProvider;

  public GifDetailPresenterModule_ProvideContentResolverFactory(GifDetailPresenterModule module, Provider<GifDetailActivity> activityProvider) {
    // Null arguments are caught here only when Java asserts are enabled.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ContentResolver get() {  
    // The activity is fetched on each get(), and a null resolver from the module throws
    // NullPointerException with this message rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideContentResolver(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentResolver> create(GifDetailPresenterModule module, Provider<GifDetailActivity> activityProvider) {  
    return new GifDetailPresenterModule_ProvideContentResolverFactory(module, activityProvider);
  }
}
