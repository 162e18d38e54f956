/*
 * Wraps GifLoaderModule.createQuery as a Factory that builds a fresh GIF media-store query on each
 * get() and rejects null.
 */
package com.mivitra.gifmaker.di;

import com.mivitra.gifmaker.model.Query;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class GifLoaderModule_ProvideQueryFactory implements Factory<Query> {
  private final GifLoaderModule module;

  public GifLoaderModule_ProvideQueryFactory(GifLoaderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Query get() {
    return getQuery();
  }

  public static Factory<Query> create(GifLoaderModule module) {
    return new GifLoaderModule_ProvideQueryFactory(module);
  }

  /**
   * Static shortcut that calls the module directly, without the null check done by getQuery.
   */
  public static Query provideQuery(GifLoaderModule instance) {
    return instance.createQuery();
  }

  /**
   * Throws NullPointerException with this message if createQuery returns null.
   */
  public Query getQuery() {
    return Preconditions.checkNotNull(
        module.createQuery(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
