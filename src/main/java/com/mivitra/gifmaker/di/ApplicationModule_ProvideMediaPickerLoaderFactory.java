/*
 * Exposes ApplicationModule.provideMediaPickerLoader as a Dagger Factory that asks the module on
 * every get() and rejects a null loader.
 */
package com.mivitra.gifmaker.di;

import com.mivitra.gifmaker.media.MediaPickerLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ApplicationModule_ProvideMediaPickerLoaderFactory
    implements Factory<MediaPickerLoader> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMediaPickerLoaderFactory(ApplicationModule module) {
    // With assertions disabled a null module slips through here and only fails when get() is
    // called.
    assert module != null;
    this.module = module;
  }

  @Override
  public MediaPickerLoader get() {
    return getMediaPickerLoader();
  }

  public static Factory<MediaPickerLoader> create(ApplicationModule module) {
    return new ApplicationModule_ProvideMediaPickerLoaderFactory(module);
  }

  /**
   * No caching happens here, and the module builds a new loader each time, so two get() calls give
   * two distinct loaders.
   */
  public MediaPickerLoader getMediaPickerLoader() {
    return Preconditions.checkNotNull(
        module.provideMediaPickerLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
