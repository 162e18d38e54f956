/*
 * Factory that yields the base data binding: it asks the binding provider for the trimmer
 * activity's binding and passes it through the module's upcast method.
 */
package com.mivitra.gifmaker.videotrim.di;

import android.databinding.ViewDataBinding;

import com.mivitra.gifmaker.databinding.ActivityVideoTrimmerBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoTrimmerActivityBindingModule_ProvideBaseDataBindingFactory
    implements Factory<ViewDataBinding> {
  private final VideoTrimmerActivityBindingModule module;

  /**
   * Supplies the activity binding, and each get() call asks it again, so any caching is left to
   * this provider.
   */
  private final Provider<ActivityVideoTrimmerBinding> providerProvider;

  public VideoTrimmerActivityBindingModule_ProvideBaseDataBindingFactory(
      VideoTrimmerActivityBindingModule module, Provider<ActivityVideoTrimmerBinding> provider) {
    // These checks run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, inside get().
    assert module != null;
    this.module = module;
    assert provider != null;
    this.providerProvider = provider;
  }

  @Override
  public ViewDataBinding get() {
    return Preconditions.checkNotNull(
        module.provideBaseDataBinding(providerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewDataBinding> create(
      VideoTrimmerActivityBindingModule module, Provider<ActivityVideoTrimmerBinding> provider) {
    return new VideoTrimmerActivityBindingModule_ProvideBaseDataBindingFactory(module, provider);
  }
}
