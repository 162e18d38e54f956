/*
 * Declares, for the editor's activity scope, which existing objects stand in for wider types: the
 * editor activity serves as the view contract, the AppCompatActivity and the lifecycle notifier,
 * and the editor adapter serves as the item touch adapter. The methods have no bodies, so each one
 * only maps an instance to a type.
 */
package com.mivitra.gifmaker.gifeditor.di;

import android.support.v7.app.AppCompatActivity;

import com.mivitra.gifmaker.base.LifecycleNotifier;
import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.gifeditor.GifEditorActivity;
import com.mivitra.gifmaker.gifeditor.GifEditorAdapter;
import com.mivitra.gifmaker.gifeditor.GifEditorViewContract;
import com.mivitra.gifmaker.gifeditor.ItemTouchHelperAdapter;

/**
 * This module is responsible for all the binders for {@link GifEditorActivity}
 */
public interface GifEditorBindersModule {

    @ActivityScope
    GifEditorViewContract provideGifEditorView(GifEditorActivity activity);

    @ActivityScope
    AppCompatActivity provideAppCompatActivity(GifEditorActivity activity);

    @ActivityScope
    LifecycleNotifier provideLifecycleNotifier(GifEditorActivity activity);

    @ActivityScope
    ItemTouchHelperAdapter provideItemTouchHelperAdapter(GifEditorAdapter adapter);
}
