/*
 * Supplies VideoTrimmerPresenter instances to the injector. get() pulls a view and a video player
 * from the two stored providers and passes them to the presenter's constructor, so each call
 * builds a fresh presenter from whatever those providers return at that moment.
 */
package com.mivitra.gifmaker.videotrim;

import com.mivitra.gifmaker.media.VideoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new presenter on every get(); caching comes from the component's scope.
 */
public final class VideoTrimmerPresenter_Factory implements Factory<VideoTrimmerPresenter> {
  private final Provider<VideoTrimmerViewContract> viewProvider;

  private final Provider<VideoPlayer> videoPlayerProvider;

  public VideoTrimmerPresenter_Factory(
      Provider<VideoTrimmerViewContract> viewProvider, Provider<VideoPlayer> videoPlayerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails later, inside get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert videoPlayerProvider != null;
    this.videoPlayerProvider = videoPlayerProvider;
  }

  @Override
  public VideoTrimmerPresenter get() {
    return new VideoTrimmerPresenter(viewProvider.get(), videoPlayerProvider.get());
  }

  /**
   * Static entry point that only calls the constructor and returns the result typed as the Factory
   * interface.
   */
  public static Factory<VideoTrimmerPresenter> create(
      Provider<VideoTrimmerViewContract> viewProvider, Provider<VideoPlayer> videoPlayerProvider) {
    return new VideoTrimmerPresenter_Factory(viewProvider, videoPlayerProvider);
  }
}
