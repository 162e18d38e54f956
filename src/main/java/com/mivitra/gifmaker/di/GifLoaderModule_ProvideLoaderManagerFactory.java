/*
 * Wraps GifLoaderModule.createLoaderManager as a Factory: each get() takes the activity from its
 * provider, asks the module for that activity's support LoaderManager and rejects a null result.
 */
package com.mivitra.gifmaker.di;

import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class GifLoaderModule_ProvideLoaderManagerFactory implements Factory<LoaderManager> {
  private final GifLoaderModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public GifLoaderModule_ProvideLoaderManagerFactory(
      GifLoaderModule module, Provider<AppCompatActivity> activityProvider) {
    assert module != null;
    this.module = module;
    // A null provider is caught here only with assertions enabled; otherwise it fails inside
    // getLoaderManager.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public LoaderManager get() {
    return getLoaderManager();
  }

  /**
   * Static shortcut for callers that already hold the module and activity; it skips the provider
   * lookup and the null check.
   */
  public static LoaderManager provideLoaderManager(
      GifLoaderModule instance, AppCompatActivity activity) {
    return instance.createLoaderManager(activity);
  }

  public static Factory<LoaderManager> create(
      GifLoaderModule module, Provider<AppCompatActivity> activityProvider) {
    return new GifLoaderModule_ProvideLoaderManagerFactory(module, activityProvider);
  }

  /**
   * The activity is fetched on every call, so the manager returned always belongs to the activity
   * the provider gives at that moment.
   */
  public LoaderManager getLoaderManager() {
    return Preconditions.checkNotNull(
        module.createLoaderManager(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
