/*
 * Supplies the PermissionsViewContract by handing the activity from activityProvider to
 * PermissionsModule.provideView(), so the view object is whatever the module builds from that
 * activity.
 */
package com.mivitra.gifmaker.permissions.di;

import android.support.v7.app.AppCompatActivity;

import com.mivitra.gifmaker.permissions.PermissionsViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsModule_ViewFactory implements Factory<PermissionsViewContract> {
  private final PermissionsModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public PermissionsModule_ViewFactory(
      PermissionsModule module, Provider<AppCompatActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public PermissionsViewContract get() {
    // Every get() fetches the activity and calls the module again; a null view is rejected by
    // checkNotNull with a NullPointerException instead of reaching the presenter.
    return Preconditions.checkNotNull(module.provideView(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionsViewContract> create(
      PermissionsModule module, Provider<AppCompatActivity> activityProvider) {
    return new PermissionsModule_ViewFactory(module, activityProvider);
  }
}
