/*
 * Exposes MainActivityBindingModule.provideBaseDataBinding as a Dagger Factory. get() pulls an
 * ActivityMainBinding from its Provider and hands it back typed as ViewDataBinding. The object
 * returned is whatever that provider yields, not a new binding made here.
 */
package com.mivitra.gifmaker.gifmaster.di;

import android.databinding.ViewDataBinding;

import com.mivitra.gifmaker.databinding.ActivityMainBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityBindingModule_ProvideBaseDataBindingFactory
    implements Factory<ViewDataBinding> {
  private final MainActivityBindingModule module;

  private final Provider<ActivityMainBinding> bindingProvider;

  public MainActivityBindingModule_ProvideBaseDataBindingFactory(
      MainActivityBindingModule module, Provider<ActivityMainBinding> bindingProvider) {
    assert module != null;
    this.module = module;
    assert bindingProvider != null;
    this.bindingProvider = bindingProvider;
  }

  @Override
  public ViewDataBinding get() {
    // A null from the module becomes a NullPointerException carrying the message, so a missing
    // binding fails here rather than later where it is used.
    return Preconditions.checkNotNull(
        module.provideBaseDataBinding(bindingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewDataBinding> create(
      MainActivityBindingModule module, Provider<ActivityMainBinding> bindingProvider) {
    return new MainActivityBindingModule_ProvideBaseDataBindingFactory(module, bindingProvider);
  }

  /** Proxies {@link MainActivityBindingModule#provideBaseDataBinding(ActivityMainBinding)}. */
  public static ViewDataBinding provideBaseDataBinding(
      MainActivityBindingModule instance, ActivityMainBinding binding) {
    return instance.provideBaseDataBinding(binding);
  }
}
