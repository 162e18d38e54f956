/*
 * Declares the per-activity injector for the trimmer screen. It combines the permission, binder
 * and layout-binding modules under one activity scope, so each scoped object is created once per
 * activity.
 */
package com.mivitra.gifmaker.videotrim.di;

import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.permissions.di.PermissionsModule;
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * The activity instance seeds this subcomponent, and all four modules build on it.
 */
@ActivityScope
@Subcomponent(
  modules = {
    VideoTrimmerPermissionsModule.class,
    PermissionsModule.class,
    VideoTrimmerBindersModule.class,
    VideoTrimmerActivityBindingModule.class
  }
)
public interface VideoTrimmerActivitySubcomponent
    extends AndroidInjector<VideoTrimmerActivity> {

  // Inherits seedInstance and build from the Android injector builder.
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<VideoTrimmerActivity> {}
}
