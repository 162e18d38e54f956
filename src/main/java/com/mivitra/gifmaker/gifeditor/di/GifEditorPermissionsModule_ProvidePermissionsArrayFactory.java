/*
 * Supplies the storage permission array by calling the module on each get(). The module builds a
 * new array every time, so one caller changing its copy does not affect another; a null result is
 * rejected with a NullPointerException carrying the fixed message.
 */
package com.mivitra.gifmaker.gifeditor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GifEditorPermissionsModule_ProvidePermissionsArrayFactory
        implements Factory<String[]> {
    private final GifEditorPermissionsModule module;

    public GifEditorPermissionsModule_ProvidePermissionsArrayFactory(
            GifEditorPermissionsModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String[] get() {
        return Preconditions.checkNotNull(
                module.providePermissionsArray(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String[]> create(GifEditorPermissionsModule module) {
        return new GifEditorPermissionsModule_ProvidePermissionsArrayFactory(module);
    }
}
