/*
 * Supplies the page snap flag, which the module fixes at true, as a non-null Boolean.
 */
package com.mivitra.gifmaker.gifdetail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GifDetailActivityBindingModule_ProvidePageSnapModeFactory implements Factory<Boolean> {
  private final GifDetailActivityBindingModule module;

  public GifDetailActivityBindingModule_ProvidePageSnapModeFactory(GifDetailActivityBindingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {  
    // The boxed result is checked for null before being returned.
    return Preconditions.checkNotNull(
        module.providePageSnapMode(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(GifDetailActivityBindingModule module) {  
    return new GifDetailActivityBindingModule_ProvidePageSnapModeFactory(module);
  }

  /**
   * Static shortcut that calls the module directly, skipping the null check done in get().
   */
  public static Boolean proxyProvidePageSnapMode(GifDetailActivityBindingModule instance) {
    return instance.providePageSnapMode();
  }
}
