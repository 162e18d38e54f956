/*
 * Maps interfaces to concrete classes for the detail screen, so the activity serves as its view
 * contract, its AppCompatActivity and its lifecycle notifier, while the presenter serves as the
 * touch listener.
 */
package com.mivitra.gifmaker.gifdetail.di;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mivitra.gifmaker.base.LifecycleNotifier;
import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.gifdetail.GifDetailActivity;
import com.mivitra.gifmaker.gifdetail.GifDetailPresenter;
import com.mivitra.gifmaker.gifdetail.GifDetailViewContract;

import dagger.Binds;
import dagger.Module;

@Module
public interface GifDetailBindersModule {

    @Binds
    @ActivityScope
    GifDetailViewContract bindView(GifDetailActivity activity);

    @Binds
    @ActivityScope
    AppCompatActivity bindActivity(GifDetailActivity activity);

    /**
     * This listener is the one the item binding attaches to each Gif row.
     */
    @Binds
    @ActivityScope
    View.OnTouchListener bindTouchListener(GifDetailPresenter presenter);

    @Binds
    @ActivityScope
    LifecycleNotifier bindLifecycleNotifier(GifDetailActivity activity);


}
