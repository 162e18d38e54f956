/*
 * Supplies GifEditorAdapter for the injector by fetching the layout binding from its provider and
 * passing it to the module's adapter method on each get(). No result is cached here, so repeated
 * calls build new adapters; a null return from the module is turned into a NullPointerException
 * carrying the fixed message.
 */
package com.mivitra.gifmaker.gifeditor.di;

import com.mivitra.gifmaker.databinding.ActivityGifEditorBinding;
import com.mivitra.gifmaker.gifeditor.GifEditorAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GifEditorActivityBindingModule_ProvideAdapterFactory
        implements Factory<GifEditorAdapter> {
    private final GifEditorActivityBindingModule module;
    private final Provider<ActivityGifEditorBinding> bindingProvider;

    public GifEditorActivityBindingModule_ProvideAdapterFactory(
            GifEditorActivityBindingModule module,
            Provider<ActivityGifEditorBinding> bindingProvider) {
        // These asserts run only with assertions enabled; otherwise null arguments are kept and
        // surface at get().
        assert module != null;
        this.module = module;
        assert bindingProvider != null;
        this.bindingProvider = bindingProvider;
    }

    @Override
    public GifEditorAdapter get() {
        return Preconditions.checkNotNull(
                module.provideGifEditorAdapter(bindingProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GifEditorAdapter> create(
            GifEditorActivityBindingModule module,
            Provider<ActivityGifEditorBinding> bindingProvider) {
        return new GifEditorActivityBindingModule_ProvideAdapterFactory(module, bindingProvider);
    }
}
