/*
 * Wraps GifLoaderModule.createCursorLoader as a Factory whose get() combines the activity and the
 * query from two providers into a CursorLoader.
 */
package com.mivitra.gifmaker.di;

import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;

import com.mivitra.gifmaker.model.Query;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class GifLoaderModule_ProvideCursorLoaderFactory implements Factory<CursorLoader> {
  private final GifLoaderModule module;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<Query> queryProvider;

  public GifLoaderModule_ProvideCursorLoaderFactory(
      GifLoaderModule module,
      Provider<AppCompatActivity> activityProvider,
      Provider<Query> queryProvider) {
    assert module != null;
    this.module = module;
    // Both provider checks hold only when assertions are enabled; otherwise a null provider fails
    // at the first get().
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert queryProvider != null;
    this.queryProvider = queryProvider;
  }

  @Override
  public CursorLoader get() {
    return getCursorLoader();
  }

  /**
   * Static shortcut that calls the module directly with the given arguments; unlike
   * getCursorLoader it does not check the result for null.
   */
  public static CursorLoader provideCursorLoader(
      GifLoaderModule instance, AppCompatActivity activity, Query query) {
    return instance.createCursorLoader(activity, query);
  }

  public static Factory<CursorLoader> create(
      GifLoaderModule module,
      Provider<AppCompatActivity> activityProvider,
      Provider<Query> queryProvider) {
    return new GifLoaderModule_ProvideCursorLoaderFactory(module, activityProvider, queryProvider);
  }

  /**
   * Each call reads both providers and builds a new CursorLoader, since nothing is cached here; a
   * null from the module raises NullPointerException with this message.
   */
  public CursorLoader getCursorLoader() {
    return Preconditions.checkNotNull(
        module.createCursorLoader(activityProvider.get(), queryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
