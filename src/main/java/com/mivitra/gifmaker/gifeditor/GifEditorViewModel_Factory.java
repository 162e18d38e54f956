/*
 * Supplies GifEditorViewModel instances for dependency injection. get() asks each of the three
 * providers for a value and passes them to the constructor in the order lifecycle notifier, item
 * binding, adapter. It then hands the new object to the members injector, which returns it.
 * Nothing is cached here, so each call pulls values from the providers again, whatever scope those
 * providers keep.
 */
package com.mivitra.gifmaker.gifeditor;

import com.mivitra.gifmaker.base.LifecycleNotifier;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Builds a new GifEditorViewModel on every get(), fetching constructor arguments in parameter
 * order. Member injection runs after the constructor returns.
 */
public final class GifEditorViewModel_Factory implements Factory<GifEditorViewModel> {
  private final MembersInjector<GifEditorViewModel> membersInjector;

  private final Provider<LifecycleNotifier> lifecycleNotifierProvider;

  private final Provider<ItemBinding<String>> itemBindingProvider;

  private final Provider<GifEditorAdapter> adapterProvider;

  public GifEditorViewModel_Factory(
      MembersInjector<GifEditorViewModel> membersInjector,
      Provider<LifecycleNotifier> lifecycleNotifierProvider,
      Provider<ItemBinding<String>> itemBindingProvider,
      Provider<GifEditorAdapter> adapterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored as
    // is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert lifecycleNotifierProvider != null;
    this.lifecycleNotifierProvider = lifecycleNotifierProvider;
    assert itemBindingProvider != null;
    this.itemBindingProvider = itemBindingProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public GifEditorViewModel get() {
    // Constructor arguments are fetched first, so member injection always sees a fully constructed
    // view model.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GifEditorViewModel(
            lifecycleNotifierProvider.get(), itemBindingProvider.get(), adapterProvider.get()));
  }

  /**
   * Static entry point taking the same arguments in the same order as the constructor; it only
   * creates the factory.
   */
  public static Factory<GifEditorViewModel> create(
      MembersInjector<GifEditorViewModel> membersInjector,
      Provider<LifecycleNotifier> lifecycleNotifierProvider,
      Provider<ItemBinding<String>> itemBindingProvider,
      Provider<GifEditorAdapter> adapterProvider) {
    return new GifEditorViewModel_Factory(
        membersInjector, lifecycleNotifierProvider, itemBindingProvider, adapterProvider);
  }
}
