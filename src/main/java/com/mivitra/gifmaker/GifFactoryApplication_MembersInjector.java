/*
 * Fills three fields of an already-built GifFactoryApplication from Dagger providers. The
 * constructor or create only stores the providers. injectMembers later pulls one value from each
 * provider and assigns it. The instance itself is never constructed here; only its fields are set.
 */
package com.mivitra.gifmaker;

import android.app.Activity;

import com.squareup.leakcanary.RefWatcher;
import com.mivitra.gifmaker.media.MediaPickerLoader;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class GifFactoryApplication_MembersInjector
    implements MembersInjector<GifFactoryApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
  private final Provider<RefWatcher> refWatcherProvider;
  private final Provider<MediaPickerLoader> mediaPickerLoaderProvider;

  public GifFactoryApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<RefWatcher> refWatcherProvider,
      Provider<MediaPickerLoader> mediaPickerLoaderProvider) {
    // These assert checks run only when the runtime enables assertions. Otherwise a null provider
    // is stored and shows up as a NullPointerException inside injectMembers.
    assert activityInjectorProvider != null;
    this.activityInjectorProvider = activityInjectorProvider;
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert mediaPickerLoaderProvider != null;
    this.mediaPickerLoaderProvider = mediaPickerLoaderProvider;
  }

  public static MembersInjector<GifFactoryApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<RefWatcher> refWatcherProvider,
      Provider<MediaPickerLoader> mediaPickerLoaderProvider) {
    return new GifFactoryApplication_MembersInjector(
        activityInjectorProvider, refWatcherProvider, mediaPickerLoaderProvider);
  }

  @Override
  public void injectMembers(GifFactoryApplication instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dispatchingActivityInjector = activityInjectorProvider.get();
    instance.refWatcher = refWatcherProvider.get();
    instance.mediaPickerLoader = mediaPickerLoaderProvider.get();
  }
}
