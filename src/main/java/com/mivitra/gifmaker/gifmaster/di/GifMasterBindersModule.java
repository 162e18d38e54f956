/*
 * Declares which objects fill interface-typed dependencies for the main screen: MainActivity
 * serves as the AppCompatActivity, the view contract and the lifecycle notifier, and
 * GifMasterPresenter serves as the gif click listener. The methods have no bodies; each only maps
 * a parameter type to a return type.
 */
package com.mivitra.gifmaker.gifmaster.di;

import android.support.v7.app.AppCompatActivity;

import com.mivitra.gifmaker.base.LifecycleNotifier;
import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.gifmaster.GifMasterPresenter;
import com.mivitra.gifmaker.gifmaster.GifMasterViewContract;
import com.mivitra.gifmaker.gifmaster.MainActivity;
import com.mivitra.gifmaker.gifmaster.OnGifClickListener;

public interface GifMasterBindersModule {

    @ActivityScope
    AppCompatActivity provideAppCompatActivity(MainActivity activity);

    @ActivityScope
    OnGifClickListener provideOnGifClickListener(GifMasterPresenter presenter);

    @ActivityScope
    GifMasterViewContract provideGifMasterViewContract(MainActivity activity);

    @ActivityScope
    LifecycleNotifier provideLifecycleNotifier(MainActivity activity);
}
