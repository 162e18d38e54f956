// Stand-in for Google Mobile Ads: a banner view that stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad is served: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
