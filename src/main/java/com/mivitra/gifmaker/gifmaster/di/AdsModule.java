/*
 * Provides the objects used to show interstitial ads from the main activity: a manager built on
 * that activity, and a Runnable that calls showAd on the manager it is given.
 */
package com.mivitra.gifmaker.gifmaster.di;

import android.os.Handler;

import com.mivitra.gifmaker.InterstitialAdsManager;
import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.gifmaster.MainActivity;

public class AdsModule {

    @ActivityScope
    Handler provideHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so this needs a thread
        // that has one, such as the main thread.
        return new Handler();
    }

    @ActivityScope
    InterstitialAdsManager provideInterstitialAdsManager(MainActivity activity) {
        return new InterstitialAdsManager(activity);
    }

    @ActivityScope
    Runnable provideInterstitialRunnable(final InterstitialAdsManager manager) {
        return new Runnable() {
            @Override
            public void run() {
                manager.showAd();
            }
        };
    }
}
