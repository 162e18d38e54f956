/*
 * Supplies VideoTrimmerActivityViewModel instances for dependency injection. get() takes a
 * LifecycleNotifier from its provider, constructs the view model with it and runs member injection
 * on the result. Nothing is cached, so every get() builds a separate instance.
 */
package com.mivitra.gifmaker.videotrim;

import com.mivitra.gifmaker.base.LifecycleNotifier;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new view model on every get(), then runs the members injector on it.
 */
public final class VideoTrimmerActivityViewModel_Factory
    implements Factory<VideoTrimmerActivityViewModel> {
  private final MembersInjector<VideoTrimmerActivityViewModel> injector;

  /**
   * Supplies the LifecycleNotifier that becomes the view model's only constructor argument.
   */
  private final Provider<LifecycleNotifier> viewProvider;

  public VideoTrimmerActivityViewModel_Factory(
      MembersInjector<VideoTrimmerActivityViewModel> injector,
      Provider<LifecycleNotifier> viewProvider) {
    // These asserts check only when assertions are enabled.
    assert injector != null;
    this.injector = injector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public VideoTrimmerActivityViewModel get() {
    return MembersInjectors.injectMembers(
        injector, new VideoTrimmerActivityViewModel(viewProvider.get()));
  }

  public static Factory<VideoTrimmerActivityViewModel> create(
      MembersInjector<VideoTrimmerActivityViewModel> injector,
      Provider<LifecycleNotifier> viewProvider) {
    return new VideoTrimmerActivityViewModel_Factory(injector, viewProvider);
  }
}
