/*
 * Factory that yields the trimmer layout binding: get() fetches the activity from its provider and
 * lets the module inflate the layout and set it as the content view. Without scoping, every call
 * would set the content view again.
 */
package com.mivitra.gifmaker.videotrim.di;

import com.mivitra.gifmaker.databinding.ActivityVideoTrimmerBinding;
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoTrimmerActivityBindingModule_ProvideVideoTrimmerActivityBindingFactory
    implements Factory<ActivityVideoTrimmerBinding> {
  private final VideoTrimmerActivityBindingModule module;

  /**
   * Supplies the activity instance that the layout is bound to.
   */
  private final Provider<VideoTrimmerActivity> providerProvider;

  public VideoTrimmerActivityBindingModule_ProvideVideoTrimmerActivityBindingFactory(
      VideoTrimmerActivityBindingModule module, Provider<VideoTrimmerActivity> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.providerProvider = provider;
  }

  @Override
  public ActivityVideoTrimmerBinding get() {
    // If data binding returns null for the layout, this turns it into an immediate
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideVideoTrimmerActivityBinding(providerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityVideoTrimmerBinding> create(
      VideoTrimmerActivityBindingModule module, Provider<VideoTrimmerActivity> provider) {
    return new VideoTrimmerActivityBindingModule_ProvideVideoTrimmerActivityBindingFactory(
        module, provider);
  }
}
