/*
 * Exposes the module's thumbnail item binding through the Factory interface. It calls the module
 * afresh on each get() and throws a NullPointerException with a message if the module returns
 * null.
 */
package com.mivitra.gifmaker.videotrim.widget.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public final class VideoTrimmerViewModule_ProvideVideoTrimmerItemBindingFactory
    implements Factory<ItemBinding<String>> {
  private final VideoTrimmerViewModule module;

  public VideoTrimmerViewModule_ProvideVideoTrimmerItemBindingFactory(
      VideoTrimmerViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ItemBinding<String> get() {
    // checkNotNull returns its argument unchanged when it is non-null, so callers receive the
    // module's binding directly.
    return Preconditions.checkNotNull(
        module.provideVideoTrimmerItemBinding(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemBinding<String>> create(VideoTrimmerViewModule module) {
    return new VideoTrimmerViewModule_ProvideVideoTrimmerItemBindingFactory(module);
  }
}
