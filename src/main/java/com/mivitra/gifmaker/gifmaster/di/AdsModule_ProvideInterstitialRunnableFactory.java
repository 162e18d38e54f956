/*
 * Wraps AdsModule.provideInterstitialRunnable as a Dagger Factory: get() first asks the manager
 * Provider for an InterstitialAdsManager, then has the module wrap it in a Runnable, and fails
 * with NullPointerException if the module returns null.
 */
package com.mivitra.gifmaker.gifmaster.di;

import com.mivitra.gifmaker.InterstitialAdsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdsModule_ProvideInterstitialRunnableFactory implements Factory<Runnable> {
  private final AdsModule module;

  private final Provider<InterstitialAdsManager> managerProvider;

  public AdsModule_ProvideInterstitialRunnableFactory(
      AdsModule module, Provider<InterstitialAdsManager> managerProvider) {
    assert module != null;
    this.module = module;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public Runnable get() {
    // The manager is resolved when get() runs, not when the Runnable later runs, so each Runnable
    // keeps the manager instance it was built with.
    return Preconditions.checkNotNull(
        module.provideInterstitialRunnable(managerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Runnable> create(
      AdsModule module, Provider<InterstitialAdsManager> managerProvider) {
    return new AdsModule_ProvideInterstitialRunnableFactory(module, managerProvider);
  }

  /** Proxies {@link AdsModule#provideInterstitialRunnable(InterstitialAdsManager)}. */
  public static Runnable provideInterstitialRunnable(
      AdsModule instance, InterstitialAdsManager manager) {
    return instance.provideInterstitialRunnable(manager);
  }
}
