/*
 * Supplies the ItemBinding for frame items; get() needs no inputs and asks the module, which
 * builds a new ItemBinding on each call that pairs the frame layout with its binding variable.
 */
package com.mivitra.gifmaker.gifeditor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public final class GifEditorActivityBindingModule_ProvideGifEditorItemBindingFactory
        implements Factory<ItemBinding<String>> {
    private final GifEditorActivityBindingModule module;

    public GifEditorActivityBindingModule_ProvideGifEditorItemBindingFactory(
            GifEditorActivityBindingModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ItemBinding<String> get() {
        // checkNotNull passes a non-null result through and throws NullPointerException with the
        // message otherwise.
        return Preconditions.checkNotNull(
                module.provideGifEditorItemBinding(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ItemBinding<String>> create(
            GifEditorActivityBindingModule module) {
        return new GifEditorActivityBindingModule_ProvideGifEditorItemBindingFactory(module);
    }
}
