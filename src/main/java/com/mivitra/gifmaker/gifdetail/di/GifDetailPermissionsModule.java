/*
 * Declares the single runtime permission the detail screen asks for, reading external storage,
 * returned in a fresh array.
 */
package com.mivitra.gifmaker.gifdetail.di;

import android.Manifest;

import com.mivitra.gifmaker.di.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public final class GifDetailPermissionsModule {

    @ActivityScope
    @Provides
    public final String[] providePermissionsArray() {
        return new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

}
