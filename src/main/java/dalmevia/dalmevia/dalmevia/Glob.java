/*
 * Holds process-wide mutable settings in public static fields: ad unit ids, counters and flags
 * read by activities. It also has two helpers, a recursive file delete that tallies sizes and a
 * connectivity check.
 */
package dalmevia.dalmevia.dalmevia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class Glob {
    public static String admob_Native1 = "ca-app-pub-0000000000000000/NATIVE_AD_UNIT_1";
    public static String admob_Native2 = "ca-app-pub-0000000000000000/NATIVE_AD_UNIT_2";
    public static String admob_Native3 = "ca-app-pub-0000000000000000/NATIVE_AD_UNIT_1";
    public static String admob_banner1 = "ca-app-pub-0000000000000000/BANNER_AD_UNIT_1";
    public static String admob_banner2 = "ca-app-pub-0000000000000000/BANNER_AD_UNIT_2";
    public static String admob_banner3 = "ca-app-pub-0000000000000000/BANNER_AD_UNIT_1";
    public static String admob_interstial_1 = "ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_1";
    public static String admob_interstial_2 = "ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_2";
    public static String admob_interstial_3 = "ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_3";
    public static String admob_interstial_4 = "ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_1";
    public static String admob_interstial_5 = "ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_2";
    public static String admob_openad = "ca-app-pub-0000000000000000/OPEN_AD_UNIT";
    public static int ad_show_position = 1;
    public static String app_id = "2_Neon_Photo_Art";
    public static int click_count = 3;
    public static String foldername = "/Neon Photo Effect";
    public static int nativeads_on = 0;
    public static int open_ads_on;
    public static String policy = "https://privacy-policy.example/";
    public static int premiumbutton_on;
    public static int splash_on;
    /**
     * Shared tap counter. Activities increment it, compare it with ad_show_position and
     * click_count, and reset it to 0 at click_count.
     */
    public static int start_savebutton_click = 1;
    /**
     * Running total of file.length() over everything deleteFile touches; nothing here resets it.
     */
    public static long mDeleteFileCount;

    /**
     * Returns false for null or missing input, and the delete() result for a plain file. A
     * directory is emptied depth first, ignoring each child's result, and the call reports whether
     * the directory itself was removed, which fails while a child remains. A folder holding 100-
     * and 50-byte files adds 150 plus the folder's own length value.
     */
    public static boolean deleteFile(File file) {
        boolean deleted = false;
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                // Measured before deleting, since length() reports 0 once the file is gone.
                mDeleteFileCount += file.length();
                return file.delete();
            }
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File deleteFile : listFiles) {
                    deleteFile(deleteFile);
                }
            }
            mDeleteFileCount += file.length();
            if (file.delete()) {
                deleted = true;
            }
        }
        return deleted;
    }

    public static boolean isOnline(Context context) {
        // getActiveNetworkInfo is null when there is no default network, which counts as offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
