/*
 * Produces the row binding for Gif items by fetching the touch listener and the page snap flag
 * from their providers and passing both to the module. The module takes the listener first and the
 * flag second, matching the order they are read in get().
 */
package com.mivitra.gifmaker.gifdetail.di;

import android.view.View;

import com.mivitra.gifmaker.model.Gif;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public final class GifDetailActivityBindingModule_ProvideItemBindingFactory implements Factory<ItemBinding<Gif>> {
  private final GifDetailActivityBindingModule module;
  private final Provider<View.OnTouchListener> touchListenerProvider;
  private final Provider<Boolean> pageSnapModeProvider;

  public GifDetailActivityBindingModule_ProvideItemBindingFactory(GifDetailActivityBindingModule module, Provider<View.OnTouchListener> touchListenerProvider, Provider<Boolean> pageSnapModeProvider) {
    assert module != null;
    this.module = module;
    assert touchListenerProvider != null;
    this.touchListenerProvider = touchListenerProvider;
    assert pageSnapModeProvider != null;
    this.pageSnapModeProvider = pageSnapModeProvider;
  }

  @Override
  public ItemBinding<Gif> get() {  
    // Both providers are read afresh on each get() and the module builds a new ItemBinding every
    // time; a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideItemBinding(touchListenerProvider.get(), pageSnapModeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemBinding<Gif>> create(GifDetailActivityBindingModule module, Provider<View.OnTouchListener> touchListenerProvider, Provider<Boolean> pageSnapModeProvider) {  
    return new GifDetailActivityBindingModule_ProvideItemBindingFactory(module, touchListenerProvider, pageSnapModeProvider);
  }
}
