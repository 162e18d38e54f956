/*
 * Factory that yields the trimmer permission array by calling the module's provider method each
 * time get() runs, with a null check on the result.
 */
package com.mivitra.gifmaker.videotrim.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoTrimmerPermissionsModule_ProvidePermissionsArrayFactory
    implements Factory<String[]> {
  private final VideoTrimmerPermissionsModule module;

  public VideoTrimmerPermissionsModule_ProvidePermissionsArrayFactory(
      VideoTrimmerPermissionsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String[] get() {
    // The module builds a new array on each call, so without scoping every get() returns a
    // distinct array.
    return Preconditions.checkNotNull(
        module.providePermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String[]> create(VideoTrimmerPermissionsModule module) {
    return new VideoTrimmerPermissionsModule_ProvidePermissionsArrayFactory(module);
  }
}
