/*
 * Creates GifViewModel instances for Dagger. get() asks each of the four providers for a value and
 * passes the values to the GifViewModel constructor. It then runs the members injector, so
 * injected fields are set after construction. Every get() builds a new view model; whether its
 * dependencies are shared depends on the scopes behind the providers.
 */
package com.mivitra.gifmaker.base;

import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter;
import com.mivitra.gifmaker.model.Gif;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public final class GifViewModel_Factory implements Factory<GifViewModel> {
  private final MembersInjector<GifViewModel> injector;
  private final Provider<LifecycleNotifier> lifecycleNotifierProvider;
  private final Provider<ItemBinding<Gif>> itemBindingProvider;
  private final Provider<GifRecyclerViewAdapter> adapterProvider;
  private final Provider<CompositeDisposable> disposablesProvider;

  public GifViewModel_Factory(
      MembersInjector<GifViewModel> injector,
      Provider<LifecycleNotifier> lifecycleNotifierProvider,
      Provider<ItemBinding<Gif>> itemBindingProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    // These null checks are assert statements, active only when assertions are enabled at runtime.
    assert injector != null;
    this.injector = injector;
    assert lifecycleNotifierProvider != null;
    this.lifecycleNotifierProvider = lifecycleNotifierProvider;
    assert itemBindingProvider != null;
    this.itemBindingProvider = itemBindingProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert disposablesProvider != null;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public GifViewModel get() {
    // Providers are called in argument order: lifecycle notifier, item binding, adapter,
    // disposables. MembersInjectors.injectMembers then returns the same constructed instance after
    // filling its fields.
    return MembersInjectors.injectMembers(
        injector,
        new GifViewModel(
            lifecycleNotifierProvider.get(),
            itemBindingProvider.get(),
            adapterProvider.get(),
            disposablesProvider.get()));
  }

  /**
   * Static factory matching the constructor, so callers can build the factory without naming its
   * concrete type.
   */
  public static Factory<GifViewModel> create(
      MembersInjector<GifViewModel> injector,
      Provider<LifecycleNotifier> lifecycleNotifierProvider,
      Provider<ItemBinding<Gif>> itemBindingProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    return new GifViewModel_Factory(
        injector, lifecycleNotifierProvider, itemBindingProvider, adapterProvider, disposablesProvider);
  }
}
