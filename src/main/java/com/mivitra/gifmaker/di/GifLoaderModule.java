/*
 * Describes how an activity reads GIF images from the media store: createQuery builds the query,
 * createCursorLoader turns an activity plus that query into a CursorLoader, and
 * createLoaderManager returns the activity's support LoaderManager.
 */
package com.mivitra.gifmaker.di;

import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;
import android.webkit.MimeTypeMap;

import com.mivitra.gifmaker.model.Query;

import java.util.Arrays;
import java.util.Collections;

public class GifLoaderModule {

    @ActivityScope
    LoaderManager createLoaderManager(AppCompatActivity activity) {
        return activity.getSupportLoaderManager();
    }

    @ActivityScope
    CursorLoader createCursorLoader(AppCompatActivity activity, Query query) {
        // Uri.parse reverses the toString done in createQuery; the list fields become String
        // arrays, so an empty selection-args list yields an empty array.
        return new CursorLoader(
                activity,
                Uri.parse(query.getUri()),
                query.getProjection().toArray(new String[0]),
                query.getSelection(),
                query.getSelectionArgs().toArray(new String[0]),
                query.getSortOrder()
        );
    }

    @ActivityScope
    Query createQuery() {
        // Selects DATA and _ID of external-storage images whose mime_type equals the type
        // MimeTypeMap gives for "gif", newest modification first.
        return new Query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID),
                "mime_type=?",
                Collections.singletonList(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif")
                ),
                MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        );
    }
}
