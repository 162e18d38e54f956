/*
 * Exposes MainActivityBindingModule.provideMainActivityBinding as a Dagger Factory. get() fetches
 * the MainActivity from its Provider and lets the module inflate activity_main into it. It returns
 * the resulting ActivityMainBinding, or throws NullPointerException on null.
 */
package com.mivitra.gifmaker.gifmaster.di;

import com.mivitra.gifmaker.databinding.ActivityMainBinding;
import com.mivitra.gifmaker.gifmaster.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityBindingModule_ProvideMainActivityBindingFactory
    implements Factory<ActivityMainBinding> {
  private final MainActivityBindingModule module;

  private final Provider<MainActivity> activityProvider;

  public MainActivityBindingModule_ProvideMainActivityBindingFactory(
      MainActivityBindingModule module, Provider<MainActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityMainBinding get() {
    // Every call runs the module again, and the module sets the activity's content view each time.
    // Calling get() twice therefore replaces the layout, and the first binding's views are no
    // longer on screen.
    return Preconditions.checkNotNull(
        module.provideMainActivityBinding(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityMainBinding> create(
      MainActivityBindingModule module, Provider<MainActivity> activityProvider) {
    return new MainActivityBindingModule_ProvideMainActivityBindingFactory(
        module, activityProvider);
  }

  /** Proxies {@link MainActivityBindingModule#provideMainActivityBinding(MainActivity)}. */
  public static ActivityMainBinding provideMainActivityBinding(
      MainActivityBindingModule instance, MainActivity activity) {
    return instance.provideMainActivityBinding(activity);
  }
}
