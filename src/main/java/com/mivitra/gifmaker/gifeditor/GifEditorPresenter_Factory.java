/*
 * Supplies GifEditorPresenter instances from five providers: the view contract, the frame adapter,
 * the item binding for frame strings, the bottom sheet behavior and a CompositeDisposable. Nothing
 * is cached here, so any sharing of presenters must come from the scoping around this factory.
 * create and the constructor take the same arguments in the same order.
 */
package com.mivitra.gifmaker.gifeditor;

import android.support.design.widget.BottomSheetBehavior;
import android.widget.FrameLayout;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Builds a new presenter on every get(), fetching constructor arguments in parameter order.
 */
public final class GifEditorPresenter_Factory implements Factory<GifEditorPresenter> {
  /**
   * The presenter receives the activity through this contract type, not as GifEditorActivity.
   */
  private final Provider<GifEditorViewContract> viewProvider;

  private final Provider<GifEditorAdapter> adapterProvider;

  private final Provider<ItemBinding<String>> itemBindingProvider;

  private final Provider<BottomSheetBehavior<FrameLayout>> bottomSheetBehaviorProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public GifEditorPresenter_Factory(
      Provider<GifEditorViewContract> viewProvider,
      Provider<GifEditorAdapter> adapterProvider,
      Provider<ItemBinding<String>> itemBindingProvider,
      Provider<BottomSheetBehavior<FrameLayout>> bottomSheetBehaviorProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null provider fails later
    // when get() calls it.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert itemBindingProvider != null;
    this.itemBindingProvider = itemBindingProvider;
    assert bottomSheetBehaviorProvider != null;
    this.bottomSheetBehaviorProvider = bottomSheetBehaviorProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public GifEditorPresenter get() {
    // Every dependency is fetched anew on each call, so two presenters from this factory get
    // separate disposables unless that provider returns a shared one.
    return new GifEditorPresenter(
        viewProvider.get(),
        adapterProvider.get(),
        itemBindingProvider.get(),
        bottomSheetBehaviorProvider.get(),
        compositeDisposableProvider.get());
  }

  /**
   * Static entry point that only forwards its arguments to the constructor.
   */
  public static Factory<GifEditorPresenter> create(
      Provider<GifEditorViewContract> viewProvider,
      Provider<GifEditorAdapter> adapterProvider,
      Provider<ItemBinding<String>> itemBindingProvider,
      Provider<BottomSheetBehavior<FrameLayout>> bottomSheetBehaviorProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new GifEditorPresenter_Factory(
        viewProvider,
        adapterProvider,
        itemBindingProvider,
        bottomSheetBehaviorProvider,
        compositeDisposableProvider);
  }
}
