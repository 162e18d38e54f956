/*
 * Exposes GifMasterPermissionsModule.providePermissionsArray as a Dagger Factory. Each get() calls
 * the module, so callers receive a new array every time and changing one does not affect the next.
 * A null result raises NullPointerException with the given message.
 */
package com.mivitra.gifmaker.gifmaster.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GifMasterPermissionsModule_ProvidePermissionsArrayFactory
    implements Factory<String[]> {
  private final GifMasterPermissionsModule module;

  public GifMasterPermissionsModule_ProvidePermissionsArrayFactory(
      GifMasterPermissionsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String[] get() {
    return Preconditions.checkNotNull(
        module.providePermissionsArray(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String[]> create(GifMasterPermissionsModule module) {
    return new GifMasterPermissionsModule_ProvidePermissionsArrayFactory(module);
  }
}
