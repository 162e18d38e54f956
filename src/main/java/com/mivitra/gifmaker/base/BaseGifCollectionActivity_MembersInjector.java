/*
 * Injects six fields of an already-built BaseGifCollectionActivity from Dagger providers. The
 * constructor or create only stores the providers, and injectMembers does the work. It fills the
 * permissions presenter, view model, RecyclerView, adapter and base binding eagerly through get().
 * The loader handler instead gets a DoubleCheck.lazy wrapper, which calls its provider on the
 * first get() and caches that result, so no GifLoaderHandler is created during injection.
 */
package com.mivitra.gifmaker.base;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter;
import com.mivitra.gifmaker.loaders.GifLoaderHandler;
import com.mivitra.gifmaker.permissions.PermissionsPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseGifCollectionActivity_MembersInjector
    implements MembersInjector<BaseGifCollectionActivity> {
  private final Provider<PermissionsPresenter> permissionsPresenterProvider;
  private final Provider<GifViewModel> gifViewModelProvider;
  private final Provider<RecyclerView> recyclerViewProvider;
  private final Provider<GifRecyclerViewAdapter> adapterProvider;
  private final Provider<ViewDataBinding> bindingProvider;
  private final Provider<GifLoaderHandler> gifLoaderHandlerProvider;

  public BaseGifCollectionActivity_MembersInjector(
      Provider<PermissionsPresenter> permissionsPresenterProvider,
      Provider<GifViewModel> gifViewModelProvider,
      Provider<RecyclerView> recyclerViewProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<ViewDataBinding> bindingProvider,
      Provider<GifLoaderHandler> gifLoaderHandlerProvider) {
    // These assert checks guard against null providers only when the runtime enables assertions;
    // otherwise nulls are stored as they are.
    assert permissionsPresenterProvider != null;
    this.permissionsPresenterProvider = permissionsPresenterProvider;
    assert gifViewModelProvider != null;
    this.gifViewModelProvider = gifViewModelProvider;
    assert recyclerViewProvider != null;
    this.recyclerViewProvider = recyclerViewProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert bindingProvider != null;
    this.bindingProvider = bindingProvider;
    assert gifLoaderHandlerProvider != null;
    this.gifLoaderHandlerProvider = gifLoaderHandlerProvider;
  }

  /**
   * Static entry point equivalent to the constructor. All six arguments are passed by position, so
   * their order must match the constructor's.
   */
  public static MembersInjector<BaseGifCollectionActivity> create(
      Provider<PermissionsPresenter> permissionsPresenterProvider,
      Provider<GifViewModel> gifViewModelProvider,
      Provider<RecyclerView> recyclerViewProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<ViewDataBinding> bindingProvider,
      Provider<GifLoaderHandler> gifLoaderHandlerProvider) {
    return new BaseGifCollectionActivity_MembersInjector(
        permissionsPresenterProvider,
        gifViewModelProvider,
        recyclerViewProvider,
        adapterProvider,
        bindingProvider,
        gifLoaderHandlerProvider);
  }

  @Override
  public void injectMembers(BaseGifCollectionActivity instance) {
    // A null target is rejected before any provider is asked for a value, so a failed call
    // triggers no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each eager field keeps the instance its provider returned at injection time. A later change
    // in what the provider returns does not reach these fields.
    instance.permissionsPresenter = permissionsPresenterProvider.get();
    instance.viewModel = gifViewModelProvider.get();
    instance.recyclerView = recyclerViewProvider.get();
    instance.adapter = adapterProvider.get();
    instance.baseBinding = bindingProvider.get();
    // loaderHandler is the only field given DoubleCheck.lazy applied to the provider instead of a
    // get() result.
    instance.loaderHandler = DoubleCheck.lazy(gifLoaderHandlerProvider);
  }
}
