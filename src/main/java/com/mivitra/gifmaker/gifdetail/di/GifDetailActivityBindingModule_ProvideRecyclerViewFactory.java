/*
 * Exposes the detail screen's recycler view by fetching the binding from its provider and letting
 * the module read its recyclerView field.
 */
package com.mivitra.gifmaker.gifdetail.di;

import android.support.v7.widget.RecyclerView;

import com.mivitra.gifmaker.databinding.ActivityGifDetailBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifDetailActivityBindingModule_ProvideRecyclerViewFactory implements Factory<RecyclerView> {
  private final GifDetailActivityBindingModule module;
  private final Provider<ActivityGifDetailBinding> bindingProvider;

  public GifDetailActivityBindingModule_ProvideRecyclerViewFactory(GifDetailActivityBindingModule module, Provider<ActivityGifDetailBinding> bindingProvider) {
    // With asserts disabled, null arguments are accepted here without complaint.
    assert module != null;
    this.module = module;
    assert bindingProvider != null;
    this.bindingProvider = bindingProvider;
  }

  @Override
  public RecyclerView get() {  
    // Each call asks the binding provider again; the view returned is whatever that binding's
    // field holds, and a null field throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRecyclerView(bindingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecyclerView> create(GifDetailActivityBindingModule module, Provider<ActivityGifDetailBinding> bindingProvider) {  
    return new GifDetailActivityBindingModule_ProvideRecyclerViewFactory(module, bindingProvider);
  }
}
