/*
 * Fills the injectable fields of VideoTrimmerActivity from five providers. injectMembers reads
 * each provider once per call and assigns the result straight to the field, so it has to run
 * before onCreate's binding calls, which would otherwise meet null fields. Each static inject
 * method sets a single field from a provider passed in, apart from any instance of this class.
 * permissionsPresenter is inherited from the base activity and has no static setter here.
 */
package com.mivitra.gifmaker.videotrim;

import com.mivitra.gifmaker.databinding.ActivityVideoTrimmerBinding;
import com.mivitra.gifmaker.model.GifMetadataSource;
import com.mivitra.gifmaker.permissions.PermissionsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's fields directly, base-class fields first. The binding is set before the
 * presenter is resolved, because the presenter reads the view's binding when it is created.
 */
public final class VideoTrimmerActivity_MembersInjector
    implements MembersInjector<VideoTrimmerActivity> {
  /**
   * Fills the inherited permissionsPresenter field.
   */
  private final Provider<PermissionsPresenter> permissionsPresenterProvider;

  private final Provider<ActivityVideoTrimmerBinding> bindingProvider;

  private final Provider<VideoTrimmerPresenter> presenterProvider;

  private final Provider<VideoTrimmerActivityViewModel> viewModelProvider;

  private final Provider<GifMetadataSource> metadataSourceProvider;

  public VideoTrimmerActivity_MembersInjector(
      Provider<PermissionsPresenter> permissionsPresenterProvider,
      Provider<ActivityVideoTrimmerBinding> bindingProvider,
      Provider<VideoTrimmerPresenter> presenterProvider,
      Provider<VideoTrimmerActivityViewModel> viewModelProvider,
      Provider<GifMetadataSource> metadataSourceProvider) {
    assert permissionsPresenterProvider != null;
    this.permissionsPresenterProvider = permissionsPresenterProvider;
    assert bindingProvider != null;
    this.bindingProvider = bindingProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
    assert metadataSourceProvider != null;
    this.metadataSourceProvider = metadataSourceProvider;
  }

  /**
   * Takes the same providers in the same order as the constructor; swapping two providers of the
   * same type would put a value into the wrong field without any error.
   */
  public static MembersInjector<VideoTrimmerActivity> create(
      Provider<PermissionsPresenter> permissionsPresenterProvider,
      Provider<ActivityVideoTrimmerBinding> bindingProvider,
      Provider<VideoTrimmerPresenter> presenterProvider,
      Provider<VideoTrimmerActivityViewModel> viewModelProvider,
      Provider<GifMetadataSource> metadataSourceProvider) {
    return new VideoTrimmerActivity_MembersInjector(
        permissionsPresenterProvider,
        bindingProvider,
        presenterProvider,
        viewModelProvider,
        metadataSourceProvider);
  }

  @Override
  public void injectMembers(VideoTrimmerActivity instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.permissionsPresenter = permissionsPresenterProvider.get();
    instance.binding = bindingProvider.get();
    instance.presenter = presenterProvider.get();
    instance.viewModel = viewModelProvider.get();
    instance.metadataSource = metadataSourceProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do not check instance; a null instance throws
   * NullPointerException on the assignment.
   */
  public static void injectBinding(
      VideoTrimmerActivity instance, Provider<ActivityVideoTrimmerBinding> bindingProvider) {
    instance.binding = bindingProvider.get();
  }

  public static void injectPresenter(
      VideoTrimmerActivity instance, Provider<VideoTrimmerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectViewModel(
      VideoTrimmerActivity instance, Provider<VideoTrimmerActivityViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectMetadataSource(
      VideoTrimmerActivity instance, Provider<GifMetadataSource> metadataSourceProvider) {
    instance.metadataSource = metadataSourceProvider.get();
  }
}
