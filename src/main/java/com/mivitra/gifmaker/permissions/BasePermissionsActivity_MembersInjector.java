/*
 * Fills the permissionsPresenter field of an already constructed BasePermissionsActivity from a
 * provider, the way Dagger injects members into objects it does not create itself.
 */
package com.mivitra.gifmaker.permissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePermissionsActivity_MembersInjector
    implements MembersInjector<BasePermissionsActivity> {
  private final Provider<PermissionsPresenter> presenterProvider;

  public BasePermissionsActivity_MembersInjector(Provider<PermissionsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BasePermissionsActivity> create(
      Provider<PermissionsPresenter> presenterProvider) {
    return new BasePermissionsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BasePermissionsActivity instance) {
    // A null target is rejected with a NullPointerException before the provider is touched; each
    // later call fetches the presenter from the provider again.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.permissionsPresenter = presenterProvider.get();
  }
}
