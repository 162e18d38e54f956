/*
 * Supplies the editor list's ItemTouchHelper. get() fetches the touch callback and then the layout
 * binding from their providers and passes both to the module, which builds the helper and attaches
 * it to the binding's list before returning. No instance is kept, so every get() call creates and
 * attaches another helper; a null result raises NullPointerException with the fixed message.
 */
package com.mivitra.gifmaker.gifeditor.di;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.mivitra.gifmaker.databinding.ActivityGifEditorBinding;
import com.mivitra.gifmaker.gifeditor.SimpleItemTouchHelperCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifEditorActivityBindingModule_ProvideTouchHelperFactory
        implements Factory<ItemTouchHelper> {
    private final GifEditorActivityBindingModule module;

    /**
     * Source of the ItemTouchHelper callback that decides which drag and swipe gestures the helper
     * acts on.
     */
    private final Provider<SimpleItemTouchHelperCallback> callbackProvider;

    /**
     * Supplies the binding whose list the new helper is attached to.
     */
    private final Provider<ActivityGifEditorBinding> bindingProvider;

    public GifEditorActivityBindingModule_ProvideTouchHelperFactory(
            GifEditorActivityBindingModule module,
            Provider<SimpleItemTouchHelperCallback> callbackProvider,
            Provider<ActivityGifEditorBinding> bindingProvider) {
        assert module != null;
        this.module = module;
        assert callbackProvider != null;
        this.callbackProvider = callbackProvider;
        assert bindingProvider != null;
        this.bindingProvider = bindingProvider;
    }

    @Override
    public ItemTouchHelper get() {
        return Preconditions.checkNotNull(
                module.provideTouchHelper(callbackProvider.get(), bindingProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ItemTouchHelper> create(
            GifEditorActivityBindingModule module,
            Provider<SimpleItemTouchHelperCallback> callbackProvider,
            Provider<ActivityGifEditorBinding> bindingProvider) {
        return new GifEditorActivityBindingModule_ProvideTouchHelperFactory(
                module, callbackProvider, bindingProvider);
    }
}
