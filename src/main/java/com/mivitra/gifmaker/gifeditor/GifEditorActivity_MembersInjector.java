/*
 * Keeps one Provider for each injected field of GifEditorActivity. injectMembers calls get() on
 * each provider once per injection and writes the result into the activity. Whether two activities
 * share an instance therefore depends on how each provider is scoped. create and the constructor
 * take the same arguments in the same order and yield equivalent injectors.
 */
package com.mivitra.gifmaker.gifeditor;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.mivitra.gifmaker.databinding.ActivityGifEditorBinding;
import com.mivitra.gifmaker.model.GifMetadataSource;
import com.mivitra.gifmaker.permissions.PermissionsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's fields directly, base-class fields first, which is why those fields are
 * not private. The binding is fetched before the presenter, whose constructor reads it.
 */
public final class GifEditorActivity_MembersInjector
    implements MembersInjector<GifEditorActivity> {
  /**
   * Supplies permissionsPresenter, a field of the BasePermissionsActivity superclass rather than
   * of GifEditorActivity.
   */
  private final Provider<PermissionsPresenter> permissionsPresenterProvider;

  private final Provider<ActivityGifEditorBinding> bindingProvider;

  private final Provider<GifEditorPresenter> presenterProvider;

  private final Provider<GifEditorViewModel> viewModelProvider;

  private final Provider<GifMetadataSource> dataSourceProvider;

  private final Provider<BoxingConfig> boxingConfigProvider;

  private final Provider<ItemTouchHelper> touchHelperProvider;

  private final Provider<Drawable> addFramesDrawableProvider;

  private final Provider<Drawable> editDrawableProvider;

  private final Provider<Drawable> closeDrawableProvider;

  private final Provider<Drawable> doneDrawableProvider;

  /**
   * Arguments must follow the field order; two adjacent Drawable providers swapped here would
   * silently swap icons.
   */
  public GifEditorActivity_MembersInjector(
      Provider<PermissionsPresenter> permissionsPresenterProvider,
      Provider<ActivityGifEditorBinding> bindingProvider,
      Provider<GifEditorPresenter> presenterProvider,
      Provider<GifEditorViewModel> viewModelProvider,
      Provider<GifMetadataSource> dataSourceProvider,
      Provider<BoxingConfig> boxingConfigProvider,
      Provider<ItemTouchHelper> touchHelperProvider,
      Provider<Drawable> addFramesDrawableProvider,
      Provider<Drawable> editDrawableProvider,
      Provider<Drawable> closeDrawableProvider,
      Provider<Drawable> doneDrawableProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at its first get() call.
    assert permissionsPresenterProvider != null;
    this.permissionsPresenterProvider = permissionsPresenterProvider;
    assert bindingProvider != null;
    this.bindingProvider = bindingProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert boxingConfigProvider != null;
    this.boxingConfigProvider = boxingConfigProvider;
    assert touchHelperProvider != null;
    this.touchHelperProvider = touchHelperProvider;
    assert addFramesDrawableProvider != null;
    this.addFramesDrawableProvider = addFramesDrawableProvider;
    assert editDrawableProvider != null;
    this.editDrawableProvider = editDrawableProvider;
    assert closeDrawableProvider != null;
    this.closeDrawableProvider = closeDrawableProvider;
    assert doneDrawableProvider != null;
    this.doneDrawableProvider = doneDrawableProvider;
  }

  /**
   * Static entry point that only forwards its arguments to the constructor.
   */
  public static MembersInjector<GifEditorActivity> create(
      Provider<PermissionsPresenter> permissionsPresenterProvider,
      Provider<ActivityGifEditorBinding> bindingProvider,
      Provider<GifEditorPresenter> presenterProvider,
      Provider<GifEditorViewModel> viewModelProvider,
      Provider<GifMetadataSource> dataSourceProvider,
      Provider<BoxingConfig> boxingConfigProvider,
      Provider<ItemTouchHelper> touchHelperProvider,
      Provider<Drawable> addFramesDrawableProvider,
      Provider<Drawable> editDrawableProvider,
      Provider<Drawable> closeDrawableProvider,
      Provider<Drawable> doneDrawableProvider) {
    return new GifEditorActivity_MembersInjector(
        permissionsPresenterProvider,
        bindingProvider,
        presenterProvider,
        viewModelProvider,
        dataSourceProvider,
        boxingConfigProvider,
        touchHelperProvider,
        addFramesDrawableProvider,
        editDrawableProvider,
        closeDrawableProvider,
        doneDrawableProvider);
  }

  @Override
  public void injectMembers(GifEditorActivity instance) {
    // Checked explicitly, so a null activity fails even when assertions are off.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs once per call to injectMembers, so injecting twice replaces every field with
    // whatever the providers return then.
    instance.permissionsPresenter = permissionsPresenterProvider.get();
    instance.binding = bindingProvider.get();
    instance.presenter = presenterProvider.get();
    instance.viewModel = viewModelProvider.get();
    instance.dataSource = dataSourceProvider.get();
    instance.boxingConfig = boxingConfigProvider.get();
    instance.touchHelper = touchHelperProvider.get();
    instance.addFramesDrawable = addFramesDrawableProvider.get();
    instance.editDrawable = editDrawableProvider.get();
    instance.closeDrawable = closeDrawableProvider.get();
    instance.doneDrawable = doneDrawableProvider.get();
  }
}
