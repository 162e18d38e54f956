/*
 * Returns a new two-entry array requesting read and write access to external storage on every
 * call.
 */
package com.mivitra.gifmaker.gifeditor.di;

import android.Manifest;

import com.mivitra.gifmaker.di.ActivityScope;

/**
 * Provides the storage permissions array
 */
public final class GifEditorPermissionsModule {
    @ActivityScope
    public final String[] providePermissionsArray() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
