/*
 * Injects a GifEditorActivity's dependencies within the activity scope; the nested abstract
 * Builder extends the AndroidInjector builder for that activity type.
 */
package com.mivitra.gifmaker.gifeditor.di;

import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.gifeditor.GifEditorActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for the {@link GifEditorActivity}
 */
@ActivityScope
public interface GifEditorSubcomponent extends AndroidInjector<GifEditorActivity> {

    abstract class Builder extends AndroidInjector.Builder<GifEditorActivity> {
    }
}
