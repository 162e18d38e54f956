/*
 * Supplies RxPermissions by passing the activity from activityProvider to
 * PermissionsModule.provideRxPermissions(); the activity is fetched only when get() is called, and
 * each call invokes the module again.
 */
package com.mivitra.gifmaker.permissions.di;

import android.support.v7.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final PermissionsModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public PermissionsModule_ProvideRxPermissionsFactory(
      PermissionsModule module, Provider<AppCompatActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RxPermissions get() {
    // The activity is resolved first, then the module runs; if the module returns null,
    // checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRxPermissions(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxPermissions> create(
      PermissionsModule module, Provider<AppCompatActivity> activityProvider) {
    return new PermissionsModule_ProvideRxPermissionsFactory(module, activityProvider);
  }
}
