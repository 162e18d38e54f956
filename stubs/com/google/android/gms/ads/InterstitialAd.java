// Stand-in for Google Mobile Ads: a full-screen ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** No ad is served, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** No ad is served: the listener hears of a failed load. */
    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
