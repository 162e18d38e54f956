/*
 * Exposes MainActivityBindingModule.providePageSnapMode as a Dagger Factory of Boolean. Since that
 * method returns the constant false, each get() yields false. The static proxy gives the same
 * value straight from a module instance.
 */
package com.mivitra.gifmaker.gifmaster.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityBindingModule_ProvidePageSnapModeFactory implements Factory<Boolean> {
  private final MainActivityBindingModule module;

  public MainActivityBindingModule_ProvidePageSnapModeFactory(MainActivityBindingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {
    return Preconditions.checkNotNull(module.providePageSnapMode(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(MainActivityBindingModule module) {
    return new MainActivityBindingModule_ProvidePageSnapModeFactory(module);
  }

  /** Proxies {@link MainActivityBindingModule#providePageSnapMode()}. */
  public static Boolean providePageSnapMode(MainActivityBindingModule instance) {
    return instance.providePageSnapMode();
  }
}
