// Stand-in for Google Mobile Ads: the failure every load ends in, as this stand-in has no ads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Code 3 is the SDK's "no fill". */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No ad: the ad service is a stand-in");
    }

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
