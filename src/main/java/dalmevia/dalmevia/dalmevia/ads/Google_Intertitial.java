/*
 * Keeps at most one loaded interstitial in a static field shared by every screen.
 * Load_Google_Intertitial requests an ad only when ads are due and none is held.
 * Show_Intertitial_Ad shows the held ad and clears it when it is dismissed or fails to show, and
 * it requests the next ad after a dismissal.
 */
package dalmevia.dalmevia.dalmevia.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.billing.Share;

/**
 * The interstitial between screens. Right after Show_Intertitial_Ad returns, Load tells the
 * callers whether an ad is showing; they then wait until close turns true. With no ad loaded,
 * Load stays false and the callers go on at once.
 */
public class Google_Intertitial {
    public static volatile boolean Load;
    public static volatile boolean close;
    private static InterstitialAd interstitialAd;

    public static void Load_Google_Intertitial(Activity activity) {
        // Returns without a request while an ad is already held, so a loaded ad is not replaced.
        if (!Share.isNeedToAdShow(activity) || interstitialAd != null) {
            return;
        }
        InterstitialAd.load(activity, Glob.admob_interstial_1, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }

    public static void Show_Intertitial_Ad(final Activity activity) {
        // Reset before anything else, so a caller waiting on close reacts only to the end of this
        // show.
        close = false;
        if (interstitialAd == null || !Share.isNeedToAdShow(activity)) {
            // With no ad to show, a load is started so that a later call may have one.
            Load = false;
            Load_Google_Intertitial(activity);
            return;
        }
        Load = true;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // An interstitial can be shown only once, so the field is cleared and the reload
                // prepares the next one.
                interstitialAd = null;
                close = true;
                Load_Google_Intertitial(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                interstitialAd = null;
                // close turns true here as well, so waiting callers go on; this path does not
                // start a new load.
                close = true;
            }
        });
        interstitialAd.show(activity);
    }
}
