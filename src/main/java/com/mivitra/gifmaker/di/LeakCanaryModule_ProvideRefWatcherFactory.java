/*
 * Exposes LeakCanaryModule.createRefWatcher as a Dagger Factory whose get() asks the module each
 * time and rejects a null RefWatcher.
 */
package com.mivitra.gifmaker.di;

import com.squareup.leakcanary.RefWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class LeakCanaryModule_ProvideRefWatcherFactory implements Factory<RefWatcher> {
  private final LeakCanaryModule module;

  public LeakCanaryModule_ProvideRefWatcherFactory(LeakCanaryModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public RefWatcher get() {
    return getRefWatcher();
  }

  public static Factory<RefWatcher> create(LeakCanaryModule module) {
    return new LeakCanaryModule_ProvideRefWatcherFactory(module);
  }

  /**
   * Nothing is cached here; any reuse of a single RefWatcher depends on what createRefWatcher
   * returns.
   */
  public RefWatcher getRefWatcher() {
    return Preconditions.checkNotNull(
        module.createRefWatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
