/*
 * Fills the trimmer view's three injected fields from their providers. injectMembers sets all
 * three in one call, and each static helper sets one field. The view needs these fields before it
 * inflates its layout, because it reads the view model and adapter right after injection.
 */
package com.mivitra.gifmaker.videotrim.widget;

import com.mivitra.gifmaker.model.GifMetadataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoTrimmerView_MembersInjector implements MembersInjector<VideoTrimmerView> {
  private final Provider<VideoTrimmerViewModel> viewModelProvider;

  private final Provider<VideoTrimmerAdapter> adapterProvider;

  private final Provider<GifMetadataSource> metadataSourceProvider;

  public VideoTrimmerView_MembersInjector(
      Provider<VideoTrimmerViewModel> viewModelProvider,
      Provider<VideoTrimmerAdapter> adapterProvider,
      Provider<GifMetadataSource> metadataSourceProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert metadataSourceProvider != null;
    this.metadataSourceProvider = metadataSourceProvider;
  }

  @Override
  public void injectMembers(VideoTrimmerView instance) {
    // A null view fails here with a NullPointerException instead of later, at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view model gets its adapter through a separate provider, so it holds the same adapter as
    // the view only if that provider is scoped.
    instance.viewModel = viewModelProvider.get();
    instance.adapter = adapterProvider.get();
    instance.metadataSource = metadataSourceProvider.get();
  }

  public static MembersInjector<VideoTrimmerView> create(
      Provider<VideoTrimmerViewModel> viewModelProvider,
      Provider<VideoTrimmerAdapter> adapterProvider,
      Provider<GifMetadataSource> metadataSourceProvider) {
    return new VideoTrimmerView_MembersInjector(
        viewModelProvider, adapterProvider, metadataSourceProvider);
  }

  /**
   * Each static setter fetches a new value from the provider on every call and does no null check
   * on the view.
   */
  public static void injectViewModel(
      VideoTrimmerView instance, Provider<VideoTrimmerViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectAdapter(
      VideoTrimmerView instance, Provider<VideoTrimmerAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }

  public static void injectMetadataSource(
      VideoTrimmerView instance, Provider<GifMetadataSource> metadataSourceProvider) {
    instance.metadataSource = metadataSourceProvider.get();
  }
}
