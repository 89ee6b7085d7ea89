/*
 * Requests one native ad for the unit Glob.admob_Native1 and changes only the container's
 * visibility: visible when an ad arrives, gone when the load fails.
 */
package dalmevia.dalmevia.dalmevia.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import dalmevia.dalmevia.dalmevia.Glob;

/** A native ad in the given container; the container is hidden when no ad comes. */
public class Google_Native_banner {
    public static void Load_Google_Native(Activity activity, final LinearLayout container) {
        // Each call builds a new loader and sends a new request; nothing is kept between calls.
        new AdLoader.Builder(activity, Glob.admob_Native1)
                .forNativeAd(ad -> container.setVisibility(View.VISIBLE))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
