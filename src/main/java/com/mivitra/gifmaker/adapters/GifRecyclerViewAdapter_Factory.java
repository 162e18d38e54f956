/*
 * Builds GifRecyclerViewAdapter instances for Dagger. Each get() constructs a new adapter from the
 * current RecyclerView and auto-play values, then runs the members injector on it, so field
 * injection follows constructor injection.
 */
package com.mivitra.gifmaker.adapters;

import android.support.v7.widget.RecyclerView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GifRecyclerViewAdapter_Factory implements Factory<GifRecyclerViewAdapter> {
  private final MembersInjector<GifRecyclerViewAdapter> injector;
  private final Provider<RecyclerView> recyclerViewProvider;
  private final Provider<Boolean> autoPlayProvider;

  public GifRecyclerViewAdapter_Factory(
      MembersInjector<GifRecyclerViewAdapter> injector,
      Provider<RecyclerView> recyclerViewProvider,
      Provider<Boolean> autoPlayProvider) {
    assert injector != null;
    this.injector = injector;
    assert recyclerViewProvider != null;
    this.recyclerViewProvider = recyclerViewProvider;
    assert autoPlayProvider != null;
    this.autoPlayProvider = autoPlayProvider;
  }

  @Override
  public GifRecyclerViewAdapter get() {
    // Order matters: constructor arguments are fetched from the two providers, the adapter is
    // built, and only then are its injected fields filled. Those field values are therefore never
    // visible inside the constructor.
    return MembersInjectors.injectMembers(
        injector, new GifRecyclerViewAdapter(recyclerViewProvider.get(), autoPlayProvider.get()));
  }

  public static Factory<GifRecyclerViewAdapter> create(
      MembersInjector<GifRecyclerViewAdapter> injector,
      Provider<RecyclerView> recyclerViewProvider,
      Provider<Boolean> autoPlayProvider) {
    return new GifRecyclerViewAdapter_Factory(injector, recyclerViewProvider, autoPlayProvider);
  }
}
