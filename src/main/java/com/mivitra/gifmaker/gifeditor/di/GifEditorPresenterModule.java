package com.mivitra.gifmaker.gifeditor.di;

import com.mivitra.gifmaker.di.ActivityScope;

import io.reactivex.disposables.CompositeDisposable;

/**
 * This module is responsible for all the presenter dependencies
 */
public final class GifEditorPresenterModule {

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so each consumer needs
     * a fresh container.
     */
    @ActivityScope
    public final CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }
}
