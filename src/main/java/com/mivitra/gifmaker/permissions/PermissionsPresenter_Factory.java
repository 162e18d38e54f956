/*
 * Dagger factory for PermissionsPresenter, built from four providers: the permission names, the
 * view contract, RxPermissions and a CompositeDisposable. Three are resolved when get() runs,
 * while RxPermissions reaches the presenter as a Lazy, so it is created only when the presenter
 * first asks for it.
 */
package com.mivitra.gifmaker.permissions;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PermissionsPresenter_Factory implements Factory<PermissionsPresenter> {
  private final Provider<String[]> permissionsProvider;

  private final Provider<PermissionsViewContract> viewProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public PermissionsPresenter_Factory(
      Provider<String[]> permissionsProvider,
      Provider<PermissionsViewContract> viewProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // Asserts are active only with JVM assertions enabled; with them off, a null provider surfaces
    // later as a NullPointerException in get().
    assert permissionsProvider != null;
    this.permissionsProvider = permissionsProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert rxPermissionsProvider != null;
    this.rxPermissionsProvider = rxPermissionsProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * DoubleCheck.lazy yields a Lazy that calls the provider at most once and caches the result; a
   * fresh Lazy is made per call, so presenters share an RxPermissions only if the provider returns
   * a shared one.
   */
  @Override
  public PermissionsPresenter get() {
    // The permissions array, view and disposable are fetched now; RxPermissions is not fetched
    // here, and the presenter receives rxPermissionsProvider wrapped by DoubleCheck.lazy instead.
    return new PermissionsPresenter(
        permissionsProvider.get(),
        viewProvider.get(),
        DoubleCheck.lazy(rxPermissionsProvider),
        compositeDisposableProvider.get());
  }

  public static Factory<PermissionsPresenter> create(
      Provider<String[]> permissionsProvider,
      Provider<PermissionsViewContract> viewProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new PermissionsPresenter_Factory(
        permissionsProvider, viewProvider, rxPermissionsProvider, compositeDisposableProvider);
  }
}
