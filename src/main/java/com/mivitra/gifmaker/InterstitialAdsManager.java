package com.mivitra.gifmaker;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.mivitra.gifmaker.utils.AdsUtils;

public class InterstitialAdsManager {
    private InterstitialAd interstitialAd;
    /**
     * Set when showAd finds nothing loaded, so the listener's a() shows the ad later.
     */
    private boolean shouldShowWhenLoaded;

    public InterstitialAdsManager(Context context) {
        this.interstitialAd = new InterstitialAd(context.getApplicationContext());
        this.interstitialAd.a(context.getString(R.string.interstitial_ad_unit_id));
        this.interstitialAd.a(new AdListener() {
            @Override
            public void a() {
                super.a();
                // The pending request is consumed once. Later a() calls show nothing until showAd
                // is called again.
                if (shouldShowWhenLoaded) {
                    interstitialAd.b();
                    shouldShowWhenLoaded = false;
                }
            }

            @Override
            public void c() {
                // Requests a fresh ad every time c() fires.
                loadAd();
            }
        });

        loadAd();
    }

    private void loadAd() {
        this.interstitialAd.a(AdsUtils.buildAdRequest());
    }

    public boolean isLoaded() {
        return interstitialAd.a();
    }

    public void showAd() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
        // Ends up true exactly when isLoaded() is false after the attempt.
        shouldShowWhenLoaded = !interstitialAd.a();
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
