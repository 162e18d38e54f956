/*
 * Supplies the tinted edit icon: each get() fetches the activity from its provider and passes it
 * to the module's edit-drawable method. Nothing is cached, so every call yields a freshly loaded
 * Drawable, and a null result is turned into a NullPointerException with the fixed message.
 */
package com.mivitra.gifmaker.gifeditor.di;

import android.graphics.drawable.Drawable;

import com.mivitra.gifmaker.gifeditor.GifEditorActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifEditorActivityBindingModule_ProvideEditDrawableFactory
        implements Factory<Drawable> {
    private final GifEditorActivityBindingModule module;
    private final Provider<GifEditorActivity> activityProvider;

    public GifEditorActivityBindingModule_ProvideEditDrawableFactory(
            GifEditorActivityBindingModule module,
            Provider<GifEditorActivity> activityProvider) {
        // With assertions disabled these checks do nothing, and a null provider would only fail
        // once get() is called.
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public Drawable get() {
        return Preconditions.checkNotNull(
                module.provideEditDrawable(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Drawable> create(
            GifEditorActivityBindingModule module,
            Provider<GifEditorActivity> activityProvider) {
        return new GifEditorActivityBindingModule_ProvideEditDrawableFactory(
                module, activityProvider);
    }
}
