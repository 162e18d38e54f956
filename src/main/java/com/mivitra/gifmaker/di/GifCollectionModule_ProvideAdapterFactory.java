/*
 * Adapts GifCollectionModule.createAdapter into a Factory: each get() pulls a RecyclerView and a
 * Boolean flag from their providers, hands them to the module and rejects a null adapter.
 */
package com.mivitra.gifmaker.di;

import android.support.v7.widget.RecyclerView;

import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class GifCollectionModule_ProvideAdapterFactory
    implements Factory<GifRecyclerViewAdapter> {
  private final GifCollectionModule module;

  private final Provider<RecyclerView> recyclerViewProvider;

  /**
   * Boxed flag; getAdapter unboxes it, so a provider that returns null throws NullPointerException
   * before the module is called.
   */
  private final Provider<Boolean> flagProvider;

  public GifCollectionModule_ProvideAdapterFactory(
      GifCollectionModule module,
      Provider<RecyclerView> recyclerViewProvider,
      Provider<Boolean> flagProvider) {
    // These null checks run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert recyclerViewProvider != null;
    this.recyclerViewProvider = recyclerViewProvider;
    assert flagProvider != null;
    this.flagProvider = flagProvider;
  }

  @Override
  public GifRecyclerViewAdapter get() {
    return getAdapter();
  }

  public static Factory<GifRecyclerViewAdapter> create(
      GifCollectionModule module,
      Provider<RecyclerView> recyclerViewProvider,
      Provider<Boolean> flagProvider) {
    return new GifCollectionModule_ProvideAdapterFactory(module, recyclerViewProvider, flagProvider);
  }

  /**
   * Both providers are read anew on every call, so each adapter gets the RecyclerView and flag
   * current at that moment rather than values fixed at construction.
   */
  public GifRecyclerViewAdapter getAdapter() {
    return Preconditions.checkNotNull(
        module.createAdapter(recyclerViewProvider.get(), flagProvider.get().booleanValue()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
