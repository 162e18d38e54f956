// Stand-in for Google Mobile Ads: an ad request.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String id) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
