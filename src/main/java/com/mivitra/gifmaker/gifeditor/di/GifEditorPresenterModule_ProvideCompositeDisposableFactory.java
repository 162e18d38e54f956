/*
 * Supplies the presenter's CompositeDisposable: each get() asks the module for a new, empty
 * container. Since nothing is cached here, sharing one container among subscriptions means calling
 * get() only once, and a null result fails with a NullPointerException.
 */
package com.mivitra.gifmaker.gifeditor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class GifEditorPresenterModule_ProvideCompositeDisposableFactory
        implements Factory<CompositeDisposable> {
    private final GifEditorPresenterModule module;

    public GifEditorPresenterModule_ProvideCompositeDisposableFactory(
            GifEditorPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CompositeDisposable get() {
        return Preconditions.checkNotNull(
                module.provideCompositeDisposable(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CompositeDisposable> create(GifEditorPresenterModule module) {
        return new GifEditorPresenterModule_ProvideCompositeDisposableFactory(module);
    }
}
