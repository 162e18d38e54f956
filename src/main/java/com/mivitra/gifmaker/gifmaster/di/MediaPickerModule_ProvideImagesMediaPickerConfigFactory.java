/*
 * Exposes MediaPickerModule.provideMultiImageConfig as a Dagger Factory of BoxingConfig. Each
 * get() asks the module for the config and throws NullPointerException if it returns null. Unlike
 * most factories here, it offers no static proxy method.
 */
package com.mivitra.gifmaker.gifmaster.di;

import com.bilibili.boxing.model.config.BoxingConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaPickerModule_ProvideImagesMediaPickerConfigFactory
    implements Factory<BoxingConfig> {
  private final MediaPickerModule module;

  public MediaPickerModule_ProvideImagesMediaPickerConfigFactory(MediaPickerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BoxingConfig get() {
    return Preconditions.checkNotNull(
        module.provideMultiImageConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BoxingConfig> create(MediaPickerModule module) {
    return new MediaPickerModule_ProvideImagesMediaPickerConfigFactory(module);
  }
}
