// Stand-in for Google Mobile Ads: the result of an ad load. The stand-in only ever reports
// onAdFailedToLoad, as it has no ads.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Reports "no fill" on the main thread, as the SDK reports its results there. */
    public static void noFill(final AdLoadCallback<?> callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
