package com.mivitra.gifmaker;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.mivitra.gifmaker.utils.AdsUtils;

public class InterstitialAdsManager {
    private InterstitialAd interstitialAd;
    /**
     * Set when showAd finds nothing loaded, so the listener's onAdLoaded() shows the ad later.
     */
    private boolean shouldShowWhenLoaded;

    public InterstitialAdsManager(Context context) {
        this.interstitialAd = new InterstitialAd(context.getApplicationContext());
        this.interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The pending request is consumed once. Later onAdLoaded() calls show nothing until showAd
                // is called again.
                if (shouldShowWhenLoaded) {
                    interstitialAd.show();
                    shouldShowWhenLoaded = false;
                }
            }

            @Override
            public void onAdClosed() {
                // Requests a fresh ad every time onAdClosed() fires.
                loadAd();
            }
        });

        loadAd();
    }

    private void loadAd() {
        this.interstitialAd.loadAd(AdsUtils.buildAdRequest());
    }

    public boolean isLoaded() {
        return interstitialAd.isLoaded();
    }

    public void showAd() {
        // True exactly when nothing is loaded before the attempt. Read after it, a shown ad is no
        // longer loaded, and the next ad would be shown unasked.
        shouldShowWhenLoaded = !interstitialAd.isLoaded();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
