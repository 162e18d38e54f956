/*
 * Fills GifDetailActivity's injected fields from Dagger providers: the base class's collaborators
 * and the activity's own binding, presenter and save icon. injectMembers calls each provider once
 * per call, except for the loader handler, which is wrapped in a Lazy so it is created only on
 * first use and then reused. The static inject methods set one activity field each from a given
 * provider, for callers that need a single field.
 */
package com.mivitra.gifmaker.gifdetail;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter;
import com.mivitra.gifmaker.base.GifViewModel;
import com.mivitra.gifmaker.databinding.ActivityGifDetailBinding;
import com.mivitra.gifmaker.loaders.GifLoaderHandler;
import com.mivitra.gifmaker.permissions.PermissionsPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class GifDetailActivity_MembersInjector
    implements MembersInjector<GifDetailActivity> {
  private final Provider<PermissionsPresenter> permissionsPresenterProvider;

  private final Provider<GifViewModel> gifViewModelProvider;

  private final Provider<RecyclerView> recyclerViewProvider;

  private final Provider<GifRecyclerViewAdapter> adapterProvider;

  private final Provider<ViewDataBinding> viewDataBindingProvider;

  private final Provider<GifLoaderHandler> loaderHandlerProvider;

  private final Provider<ActivityGifDetailBinding> bindingProvider;

  private final Provider<GifDetailPresenter> presenterProvider;

  private final Provider<Drawable> drawableProvider;

  /**
   * Assertions run only when Java assertions are enabled; otherwise a null provider shows up later
   * as a NullPointerException inside injectMembers.
   */
  public GifDetailActivity_MembersInjector(
      Provider<PermissionsPresenter> permissionsPresenterProvider,
      Provider<GifViewModel> gifViewModelProvider,
      Provider<RecyclerView> recyclerViewProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<ViewDataBinding> viewDataBindingProvider,
      Provider<GifLoaderHandler> loaderHandlerProvider,
      Provider<ActivityGifDetailBinding> bindingProvider,
      Provider<GifDetailPresenter> presenterProvider,
      Provider<Drawable> drawableProvider) {
    assert permissionsPresenterProvider != null;
    this.permissionsPresenterProvider = permissionsPresenterProvider;
    assert gifViewModelProvider != null;
    this.gifViewModelProvider = gifViewModelProvider;
    assert recyclerViewProvider != null;
    this.recyclerViewProvider = recyclerViewProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert viewDataBindingProvider != null;
    this.viewDataBindingProvider = viewDataBindingProvider;
    assert loaderHandlerProvider != null;
    this.loaderHandlerProvider = loaderHandlerProvider;
    assert bindingProvider != null;
    this.bindingProvider = bindingProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert drawableProvider != null;
    this.drawableProvider = drawableProvider;
  }

  /**
   * Same as the constructor; callers use this static entry point with the providers in the same
   * order.
   */
  public static MembersInjector<GifDetailActivity> create(
      Provider<PermissionsPresenter> permissionsPresenterProvider,
      Provider<GifViewModel> gifViewModelProvider,
      Provider<RecyclerView> recyclerViewProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<ViewDataBinding> viewDataBindingProvider,
      Provider<GifLoaderHandler> loaderHandlerProvider,
      Provider<ActivityGifDetailBinding> bindingProvider,
      Provider<GifDetailPresenter> presenterProvider,
      Provider<Drawable> drawableProvider) {
    return new GifDetailActivity_MembersInjector(
        permissionsPresenterProvider,
        gifViewModelProvider,
        recyclerViewProvider,
        adapterProvider,
        viewDataBindingProvider,
        loaderHandlerProvider,
        bindingProvider,
        presenterProvider,
        drawableProvider);
  }

  /**
   * Base-class fields are set before the activity's own, all in one call, so onCreate must not
   * read any of them until this has run.
   */
  @Override
  public void injectMembers(GifDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.permissionsPresenter = permissionsPresenterProvider.get();
    instance.viewModel = gifViewModelProvider.get();
    instance.recyclerView = recyclerViewProvider.get();
    instance.adapter = adapterProvider.get();
    instance.baseBinding = viewDataBindingProvider.get();
    // DoubleCheck.lazy calls the provider at most once, on the first get, and returns that same
    // instance on every later call.
    instance.loaderHandler = DoubleCheck.lazy(loaderHandlerProvider);
    // binding and baseBinding come from separate providers and are assigned independently of each
    // other.
    instance.binding = bindingProvider.get();
    instance.presenter = presenterProvider.get();
    instance.saveIcon = drawableProvider.get();
  }

  /**
   * Each static method calls get on its provider once per call, so a provider without scoping
   * yields a new object each time.
   */
  public static void injectBinding(
      GifDetailActivity instance, Provider<ActivityGifDetailBinding> bindingProvider) {
    instance.binding = bindingProvider.get();
  }

  public static void injectPresenter(
      GifDetailActivity instance, Provider<GifDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectDrawable(
      GifDetailActivity instance, Provider<Drawable> drawableProvider) {
    instance.saveIcon = drawableProvider.get();
  }
}
