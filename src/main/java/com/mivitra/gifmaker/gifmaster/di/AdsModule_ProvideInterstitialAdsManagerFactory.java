/*
 * Wraps AdsModule.provideInterstitialAdsManager as a Dagger Factory. The activity comes from a
 * Provider read on every get(), so the manager is built against whichever MainActivity that
 * provider returns at that moment. A null from the module becomes a NullPointerException.
 */
package com.mivitra.gifmaker.gifmaster.di;

import com.mivitra.gifmaker.InterstitialAdsManager;
import com.mivitra.gifmaker.gifmaster.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdsModule_ProvideInterstitialAdsManagerFactory
    implements Factory<InterstitialAdsManager> {
  private final AdsModule module;

  private final Provider<MainActivity> activityProvider;

  public AdsModule_ProvideInterstitialAdsManagerFactory(
      AdsModule module, Provider<MainActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public InterstitialAdsManager get() {
    // No instance is kept here, so each call creates a new manager; holding one per activity
    // depends on whatever wraps this factory.
    return Preconditions.checkNotNull(
        module.provideInterstitialAdsManager(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InterstitialAdsManager> create(
      AdsModule module, Provider<MainActivity> activityProvider) {
    return new AdsModule_ProvideInterstitialAdsManagerFactory(module, activityProvider);
  }

  /** Proxies {@link AdsModule#provideInterstitialAdsManager(MainActivity)}. */
  public static InterstitialAdsManager provideInterstitialAdsManager(
      AdsModule instance, MainActivity activity) {
    return instance.provideInterstitialAdsManager(activity);
  }
}
