// Stand-in for Google Mobile Ads: ad event listener (no ad ever loads, so only failures are reported).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
