/*
 * Supplies the editor screen's layout binding: get() takes the activity from its provider and lets
 * the module inflate and install the layout. Because nothing is cached here, each call runs
 * setContentView again and replaces the activity's content, so code that needs one shared binding
 * must not call get() repeatedly.
 */
package com.mivitra.gifmaker.gifeditor.di;

import com.mivitra.gifmaker.databinding.ActivityGifEditorBinding;
import com.mivitra.gifmaker.gifeditor.GifEditorActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifEditorActivityBindingModule_ProvideGifEditorActivityBindingFactory
        implements Factory<ActivityGifEditorBinding> {
    private final GifEditorActivityBindingModule module;
    private final Provider<GifEditorActivity> activityProvider;

    public GifEditorActivityBindingModule_ProvideGifEditorActivityBindingFactory(
            GifEditorActivityBindingModule module,
            Provider<GifEditorActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public ActivityGifEditorBinding get() {
        // A null binding is rejected here with a NullPointerException carrying the fixed message
        // before any dependant sees it.
        return Preconditions.checkNotNull(
                module.provideGifEditorActivityBinding(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ActivityGifEditorBinding> create(
            GifEditorActivityBindingModule module,
            Provider<GifEditorActivity> activityProvider) {
        return new GifEditorActivityBindingModule_ProvideGifEditorActivityBindingFactory(
                module, activityProvider);
    }
}
