/*
 * Exposes MainActivityBindingModule.provideItemBinding as a Dagger Factory that joins two inputs,
 * each read from its own Provider: a gif click listener and a Boolean snap flag. get() asks both
 * providers in order, listener first, then passes them to the module. The module builds a fresh
 * ItemBinding for Gif rows.
 */
package com.mivitra.gifmaker.gifmaster.di;

import com.mivitra.gifmaker.gifmaster.OnGifClickListener;
import com.mivitra.gifmaker.model.Gif;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public final class MainActivityBindingModule_ProvideItemBindingFactory
    implements Factory<ItemBinding<Gif>> {
  private final MainActivityBindingModule module;

  private final Provider<OnGifClickListener> listenerProvider;

  private final Provider<Boolean> pageSnapModeProvider;

  public MainActivityBindingModule_ProvideItemBindingFactory(
      MainActivityBindingModule module,
      Provider<OnGifClickListener> listenerProvider,
      Provider<Boolean> pageSnapModeProvider) {
    assert module != null;
    this.module = module;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
    assert pageSnapModeProvider != null;
    this.pageSnapModeProvider = pageSnapModeProvider;
  }

  @Override
  public ItemBinding<Gif> get() {
    // Both providers are read on every call and nothing is cached, so two calls give two separate
    // ItemBinding objects. A null result raises NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideItemBinding(listenerProvider.get(), pageSnapModeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemBinding<Gif>> create(
      MainActivityBindingModule module,
      Provider<OnGifClickListener> listenerProvider,
      Provider<Boolean> pageSnapModeProvider) {
    return new MainActivityBindingModule_ProvideItemBindingFactory(
        module, listenerProvider, pageSnapModeProvider);
  }

  /**
   * Proxies {@link MainActivityBindingModule#provideItemBinding(OnGifClickListener, Boolean)}.
   */
  public static ItemBinding<Gif> provideItemBinding(
      MainActivityBindingModule instance, OnGifClickListener listener, Boolean pageSnapMode) {
    return instance.provideItemBinding(listener, pageSnapMode);
  }
}
