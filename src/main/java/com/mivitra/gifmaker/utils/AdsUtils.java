package com.mivitra.gifmaker.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mivitra.gifmaker.R;

/**
 * Mobile ads set-up: SDK start, banner loading and the shared ad request.
 */
public final class AdsUtils {

    private AdsUtils() {
    }

    public static void init(Activity activity) {
        MobileAds.initialize(activity.getApplicationContext(), activity.getString(R.string.admob_app_id));
    }

    /**
     * Puts a banner into the container and loads it.
     */
    public static void loadAdInto(Activity activity, FrameLayout container) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        container.addView(adView);
        adView.loadAd(buildAdRequest());
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
}
