/*
 * Factory that yields the trimmer layout's video player: it fetches the activity binding from its
 * provider and has the module read the binding's player view.
 */
package com.mivitra.gifmaker.videotrim.di;

import com.mivitra.gifmaker.databinding.ActivityVideoTrimmerBinding;
import com.mivitra.gifmaker.media.VideoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoTrimmerActivityBindingModule_ProvideVideoPlayerFactory
    implements Factory<VideoPlayer> {
  private final VideoTrimmerActivityBindingModule module;

  private final Provider<ActivityVideoTrimmerBinding> providerProvider;

  public VideoTrimmerActivityBindingModule_ProvideVideoPlayerFactory(
      VideoTrimmerActivityBindingModule module, Provider<ActivityVideoTrimmerBinding> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.providerProvider = provider;
  }

  @Override
  public VideoPlayer get() {
    // If the binding's player field is null, this throws a NullPointerException with the message
    // below instead of returning null.
    return Preconditions.checkNotNull(
        module.provideVideoPlayer(providerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor, typed as the Factory interface.
   */
  public static Factory<VideoPlayer> create(
      VideoTrimmerActivityBindingModule module, Provider<ActivityVideoTrimmerBinding> provider) {
    return new VideoTrimmerActivityBindingModule_ProvideVideoPlayerFactory(module, provider);
  }
}
