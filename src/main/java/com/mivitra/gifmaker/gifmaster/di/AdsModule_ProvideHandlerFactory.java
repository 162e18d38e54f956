/*
 * Adapts AdsModule.provideHandler to Dagger's Factory interface: get() calls the module each time
 * and rejects a null result, and create and the static proxy let other code build the factory or
 * call the module directly.
 */
package com.mivitra.gifmaker.gifmaster.di;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsModule_ProvideHandlerFactory implements Factory<Handler> {
  private final AdsModule module;

  public AdsModule_ProvideHandlerFactory(AdsModule module) {
    // A Java assert only runs when assertions are enabled; otherwise a null module passes here and
    // fails later inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Handler get() {
    return Preconditions.checkNotNull(module.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(AdsModule module) {
    return new AdsModule_ProvideHandlerFactory(module);
  }

  /** Proxies {@link AdsModule#provideHandler()}. */
  public static Handler provideHandler(AdsModule instance) {
    return instance.provideHandler();
  }
}
