/*
 * Supplies the BottomSheetBehavior of the editor's bottom sheet: get() takes the layout binding
 * from its provider and hands it to the module, which looks up the behaviour already set on the
 * sheet view. Nothing is cached here, so each call repeats the lookup; a null result becomes a
 * NullPointerException with the fixed message.
 */
package com.mivitra.gifmaker.gifeditor.di;

import android.support.design.widget.BottomSheetBehavior;
import android.widget.FrameLayout;

import com.mivitra.gifmaker.databinding.ActivityGifEditorBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifEditorActivityBindingModule_ProvideBottomSheetBehaviorFactory
        implements Factory<BottomSheetBehavior<FrameLayout>> {
    private final GifEditorActivityBindingModule module;
    private final Provider<ActivityGifEditorBinding> bindingProvider;

    public GifEditorActivityBindingModule_ProvideBottomSheetBehaviorFactory(
            GifEditorActivityBindingModule module,
            Provider<ActivityGifEditorBinding> bindingProvider) {
        assert module != null;
        this.module = module;
        assert bindingProvider != null;
        this.bindingProvider = bindingProvider;
    }

    @Override
    public BottomSheetBehavior<FrameLayout> get() {
        // bindingProvider.get() runs before the module method, so any failure while building the
        // binding surfaces before the behaviour lookup.
        return Preconditions.checkNotNull(
                module.provideBottomSheetBehavior(bindingProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BottomSheetBehavior<FrameLayout>> create(
            GifEditorActivityBindingModule module,
            Provider<ActivityGifEditorBinding> bindingProvider) {
        return new GifEditorActivityBindingModule_ProvideBottomSheetBehaviorFactory(
                module, bindingProvider);
    }
}
