// Stand-in for Google Mobile Ads: a banner view that stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
