/*
 * Exposes ApplicationModule.provideDataSource as a Dagger Factory, so each get() asks the module
 * again and rejects a null result.
 */
package com.mivitra.gifmaker.di;

import com.mivitra.gifmaker.model.GifMetadataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ApplicationModule_ProvideDataSourceFactory implements Factory<GifMetadataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDataSourceFactory(ApplicationModule module) {
    // assert checks only when assertions are enabled; otherwise a null module is stored and fails
    // at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public GifMetadataSource get() {
    return getDataSource();
  }

  public static Factory<GifMetadataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvideDataSourceFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with this message if the module returns
   * null.
   */
  public GifMetadataSource getDataSource() {
    return Preconditions.checkNotNull(
        module.provideDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
