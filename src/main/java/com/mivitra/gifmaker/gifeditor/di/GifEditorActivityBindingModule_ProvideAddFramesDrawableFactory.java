/*
 * Supplies the tinted add-frames icon: each get() fetches the activity from its provider and calls
 * the module's drawable method with it, returning a newly loaded Drawable every time since nothing
 * is cached. A null result is rejected with a NullPointerException carrying the fixed message.
 */
package com.mivitra.gifmaker.gifeditor.di;

import android.graphics.drawable.Drawable;

import com.mivitra.gifmaker.gifeditor.GifEditorActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifEditorActivityBindingModule_ProvideAddFramesDrawableFactory
        implements Factory<Drawable> {
    private final GifEditorActivityBindingModule module;

    /**
     * Gives the module the context it needs to load and tint the icon resource.
     */
    private final Provider<GifEditorActivity> activityProvider;

    public GifEditorActivityBindingModule_ProvideAddFramesDrawableFactory(
            GifEditorActivityBindingModule module,
            Provider<GifEditorActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public Drawable get() {
        // checkNotNull returns a non-null result unchanged.
        return Preconditions.checkNotNull(
                module.provideAddFramesDrawable(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Drawable> create(
            GifEditorActivityBindingModule module,
            Provider<GifEditorActivity> activityProvider) {
        return new GifEditorActivityBindingModule_ProvideAddFramesDrawableFactory(
                module, activityProvider);
    }
}
