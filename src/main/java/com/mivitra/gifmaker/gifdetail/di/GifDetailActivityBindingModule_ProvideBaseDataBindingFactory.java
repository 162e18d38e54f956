/*
 * Supplies the detail screen's binding under its base ViewDataBinding type by asking the typed
 * binding provider and passing the result through the module unchanged.
 */
package com.mivitra.gifmaker.gifdetail.di;

import android.databinding.ViewDataBinding;

import com.mivitra.gifmaker.databinding.ActivityGifDetailBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifDetailActivityBindingModule_ProvideBaseDataBindingFactory implements Factory<ViewDataBinding> {
  private final GifDetailActivityBindingModule module;
  private final Provider<ActivityGifDetailBinding> bindingProvider;

  public GifDetailActivityBindingModule_ProvideBaseDataBindingFactory(GifDetailActivityBindingModule module, Provider<ActivityGifDetailBinding> bindingProvider) {
    // Java asserts run only when enabled, so with them off a null module or provider is stored
    // here and fails later in get().
    assert module != null;
    this.module = module;
    assert bindingProvider != null;
    this.bindingProvider = bindingProvider;
  }

  @Override
  public ViewDataBinding get() {  
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBaseDataBinding(bindingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewDataBinding> create(GifDetailActivityBindingModule module, Provider<ActivityGifDetailBinding> bindingProvider) {  
    return new GifDetailActivityBindingModule_ProvideBaseDataBindingFactory(module, bindingProvider);
  }
}
