/*
 * Factory that builds a new trimmer view model on every get() call, passing it a thumbnail item
 * binding and an adapter taken from their providers at that moment.
 */
package com.mivitra.gifmaker.videotrim.widget;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public final class VideoTrimmerViewModel_Factory implements Factory<VideoTrimmerViewModel> {
  private final Provider<ItemBinding<String>> itemBindingProvider;

  private final Provider<VideoTrimmerAdapter> adapterProvider;

  public VideoTrimmerViewModel_Factory(
      Provider<ItemBinding<String>> itemBindingProvider,
      Provider<VideoTrimmerAdapter> adapterProvider) {
    assert itemBindingProvider != null;
    this.itemBindingProvider = itemBindingProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public VideoTrimmerViewModel get() {
    // Nothing is cached here, so the view model and its adapter are shared with other consumers
    // only if their providers are scoped.
    return new VideoTrimmerViewModel(itemBindingProvider.get(), adapterProvider.get());
  }

  public static Factory<VideoTrimmerViewModel> create(
      Provider<ItemBinding<String>> itemBindingProvider,
      Provider<VideoTrimmerAdapter> adapterProvider) {
    return new VideoTrimmerViewModel_Factory(itemBindingProvider, adapterProvider);
  }
}
