/*
 * Hands out the detail screen's permission array from the module, rejecting null.
 */
package com.mivitra.gifmaker.gifdetail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GifDetailPermissionsModule_ProvidePermissionsArrayFactory implements Factory<String[]> {
  private final GifDetailPermissionsModule module;

  public GifDetailPermissionsModule_ProvidePermissionsArrayFactory(GifDetailPermissionsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String[] get() {  
    // The module builds a new array on each call, so each get() returns a distinct array holding
    // the one storage permission.
    return Preconditions.checkNotNull(
        module.providePermissionsArray(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String[]> create(GifDetailPermissionsModule module) {  
    return new GifDetailPermissionsModule_ProvidePermissionsArrayFactory(module);
  }
}
