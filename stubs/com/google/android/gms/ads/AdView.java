// Stand-in for Google Mobile Ads: a banner view that stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** No ad is served, so neither the size nor the unit id is kept. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is served: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
