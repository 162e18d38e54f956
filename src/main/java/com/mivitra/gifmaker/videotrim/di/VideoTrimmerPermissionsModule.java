/*
 * Provides the runtime permissions the trimmer screen needs: a one-element array that holds only
 * read access to external storage.
 */
package com.mivitra.gifmaker.videotrim.di;

import android.Manifest;

import com.mivitra.gifmaker.di.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public final class VideoTrimmerPermissionsModule {

  @ActivityScope
  @Provides
  public final String[] providePermissions() {
    return new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE
    };
  }
}
