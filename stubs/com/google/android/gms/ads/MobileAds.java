// Stand-in for Google Mobile Ads: SDK start-up (nothing to start; no ad ever loads).
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
