/*
 * Supplies the CompositeDisposable from PermissionsModule.provideCompositeDisposable(), calling
 * that module method anew on every get().
 */
package com.mivitra.gifmaker.permissions.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class PermissionsModule_ProvideCompositeDisposableFactory
    implements Factory<CompositeDisposable> {
  private final PermissionsModule module;

  public PermissionsModule_ProvideCompositeDisposableFactory(PermissionsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    // A null result from the module becomes a NullPointerException carrying this message rather
    // than being handed on.
    return Preconditions.checkNotNull(module.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompositeDisposable> create(PermissionsModule module) {
    return new PermissionsModule_ProvideCompositeDisposableFactory(module);
  }
}
