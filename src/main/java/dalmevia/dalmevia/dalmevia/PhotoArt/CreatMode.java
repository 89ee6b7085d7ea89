package dalmevia.dalmevia.dalmevia.PhotoArt;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.List;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.billing.Share;

/**
 * The one instance that MainActivity and HomeActivity share: the list of art style file names
 * they fill, and the app-open ad request.
 */
public class CreatMode {
    private static CreatMode instance;
    public List<String> fileNames = new ArrayList<>();

    public static synchronized CreatMode createmod() {
        if (instance == null) {
            instance = new CreatMode();
        }
        return instance;
    }

    /** Asks for an app-open ad when ads are on for this user (the ad service may have none). */
    public void showAdIfReady(Context context, boolean show) {
        if (show && Glob.open_ads_on == 1 && Share.isNeedToAdShow(context)) {
            AppOpenAd.load(context, Glob.admob_openad, new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    });
        }
    }

    /** True while the style list still has to be filled. */
    public boolean intmode(Context context) {
        return fileNames.isEmpty();
    }
}
