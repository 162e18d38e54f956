/*
 * Produces the trimmer view model by pulling an item binding and an adapter from the two providers
 * it holds, then handing them to the module's view model method. Nothing is cached here: every
 * get() repeats both provider calls and the module call, and a null result is rejected. create()
 * is a static equivalent of the constructor.
 */
package com.mivitra.gifmaker.videotrim.widget.di;

import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerAdapter;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public final class VideoTrimmerViewModule_ProvideVideoTrimmerViewModelFactory
    implements Factory<VideoTrimmerViewModel> {
  private final VideoTrimmerViewModule module;
  private final Provider<ItemBinding<String>> itemBindingProvider;
  private final Provider<VideoTrimmerAdapter> adapterProvider;

  public VideoTrimmerViewModule_ProvideVideoTrimmerViewModelFactory(
      VideoTrimmerViewModule module,
      Provider<ItemBinding<String>> itemBindingProvider,
      Provider<VideoTrimmerAdapter> adapterProvider) {
    assert module != null;
    this.module = module;
    assert itemBindingProvider != null;
    this.itemBindingProvider = itemBindingProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public VideoTrimmerViewModel get() {
    return Preconditions.checkNotNull(
        module.provideVideoTrimmerViewModel(itemBindingProvider.get(), adapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoTrimmerViewModel> create(
      VideoTrimmerViewModule module,
      Provider<ItemBinding<String>> itemBindingProvider,
      Provider<VideoTrimmerAdapter> adapterProvider) {
    return new VideoTrimmerViewModule_ProvideVideoTrimmerViewModelFactory(
        module, itemBindingProvider, adapterProvider);
  }
}
