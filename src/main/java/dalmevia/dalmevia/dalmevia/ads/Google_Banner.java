/*
 * Puts a fresh BANNER-size AdView into the container and starts loading it. Nothing happens for a
 * null container.
 */
package dalmevia.dalmevia.dalmevia.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.billing.Share;

/** A banner in the given container; the container is hidden for paid users and when no ad comes. */
public class Google_Banner {
    public static void Load_Google_Banner(Activity activity, final LinearLayout container) {
        if (container == null) {
            return;
        }
        if (!Share.isNeedToAdShow(activity)) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(Glob.admob_banner1);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // If the load fails, the container holds only the empty AdView, and hiding it
                // keeps that blank space off the screen.
                container.setVisibility(View.GONE);
            }
        });
        // Earlier children are removed first, so calling this again on the same container leaves a
        // single banner.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
