/*
 * Exposes MainActivityBindingModule.provideRecyclerView as a Dagger Factory. get() takes an
 * ActivityMainBinding from its Provider and returns that binding's gifRecyclerView field. The list
 * view is therefore the one already inflated with the layout, not a newly built view.
 */
package com.mivitra.gifmaker.gifmaster.di;

import android.support.v7.widget.RecyclerView;

import com.mivitra.gifmaker.databinding.ActivityMainBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityBindingModule_ProvideRecyclerViewFactory
    implements Factory<RecyclerView> {
  private final MainActivityBindingModule module;

  private final Provider<ActivityMainBinding> bindingProvider;

  public MainActivityBindingModule_ProvideRecyclerViewFactory(
      MainActivityBindingModule module, Provider<ActivityMainBinding> bindingProvider) {
    assert module != null;
    this.module = module;
    assert bindingProvider != null;
    this.bindingProvider = bindingProvider;
  }

  @Override
  public RecyclerView get() {
    // A null field value makes this throw NullPointerException with the message instead of passing
    // null on.
    return Preconditions.checkNotNull(
        module.provideRecyclerView(bindingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecyclerView> create(
      MainActivityBindingModule module, Provider<ActivityMainBinding> bindingProvider) {
    return new MainActivityBindingModule_ProvideRecyclerViewFactory(module, bindingProvider);
  }

  /** Proxies {@link MainActivityBindingModule#provideRecyclerView(ActivityMainBinding)}. */
  public static RecyclerView provideRecyclerView(
      MainActivityBindingModule instance, ActivityMainBinding binding) {
    return instance.provideRecyclerView(binding);
  }
}
