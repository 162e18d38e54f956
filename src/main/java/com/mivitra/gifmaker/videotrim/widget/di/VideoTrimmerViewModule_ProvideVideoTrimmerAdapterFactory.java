/*
 * Wraps the module's adapter method as a Factory. Each get() call invokes the module again and
 * rejects a null result, and create() is a static shortcut for the constructor.
 */
package com.mivitra.gifmaker.videotrim.widget.di;

import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoTrimmerViewModule_ProvideVideoTrimmerAdapterFactory implements Factory<VideoTrimmerAdapter> {
  private final VideoTrimmerViewModule module;

  public VideoTrimmerViewModule_ProvideVideoTrimmerAdapterFactory(VideoTrimmerViewModule module) {
    // Assertions run only when enabled, so a null module otherwise surfaces later as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public VideoTrimmerAdapter get() {
    return Preconditions.checkNotNull(
        module.provideVideoTrimmerAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoTrimmerAdapter> create(VideoTrimmerViewModule module) {
    return new VideoTrimmerViewModule_ProvideVideoTrimmerAdapterFactory(module);
  }
}
