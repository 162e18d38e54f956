/*
 * Supplies a permission list holding only READ_EXTERNAL_STORAGE, as a fresh array on each call.
 */
package com.mivitra.gifmaker.gifmaster.di;

import android.Manifest;

import com.mivitra.gifmaker.di.ActivityScope;

public final class GifMasterPermissionsModule {

    @ActivityScope
    public final String[] providePermissionsArray() {
        return new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
    }
}
