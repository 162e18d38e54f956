/*
 * Supplies a BoxingConfig for the image picker by calling the module's multi-image config method
 * on each get(). No config is cached, so every call returns whatever new or shared object the
 * module gives back, and a null return becomes a NullPointerException with the fixed message.
 */
package com.mivitra.gifmaker.gifeditor.di;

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
                module.provideMultiImageConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BoxingConfig> create(MediaPickerModule module) {
        return new MediaPickerModule_ProvideImagesMediaPickerConfigFactory(module);
    }
}
