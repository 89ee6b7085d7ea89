/*
 * Sets up the whole application. onCreate starts the Mobile Ads SDK and logs each adapter's status
 * when it finishes, publishes the instance for getInstance, opens the preferences file that
 * setLock and getLock use, and sets a StrictMode VM policy. getCacheDir and getFilesDir are
 * overridden to prefer the first external app directory.
 */
package dalmevia.dalmevia.dalmevia.PhotoArt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.Map;

public class MyApplication extends Application {

    public static String Admob_publisher_id = "YOUR_ADMOB_PUBLISHER_ID";
    public static String Admob_app_id = "YOUR_ADMOB_APP_ID";
    public static String Admob_banner = "ca-app-pub-3940256099942544/6300978111";
    public static String Admob_intrestial = "ca-app-pub-3940256099942544/1033173712";
    public static String Admob_splace = "ca-app-pub-3940256099942544/1033173712";
    public static String Admob_native = "ca-app-pub-3940256099942544/2247696110";

    public static String fb_banner = "YOUR_PLACEMENT_ID";
    public static String fb_intrestial_album = "YOUR_PLACEMENT_ID";
    public static String fb_intrestial_saved = "YOUR_PLACEMENT_ID";
    public static String fb_native_banner = "YOUR_PLACEMENT_ID";

    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    private static MyApplication instance;

    /**
     * Null until onCreate runs.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    // Logged at error level, one line per adapter, with its description and
                    // latency.
                    Log.e("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
        instance = this;
        // setLock and getLock read these statics, so they must not be called before onCreate; a
        // single editor is kept and reused for every write.
        prefs = getSharedPreferences("PHOTOCREATIVE_JAZZY", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        try {
            // A builder with no detections or penalties, so the installed VM policy checks nothing
            // and replaces any earlier one.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLock(String lock) {
        // commit writes synchronously, so the call blocks until the value is stored.
        prefsEditor.putString("LOCK", lock).commit();
    }

    public static String getLock() {
        // Empty string when no lock has been saved.
        return prefs.getString("LOCK", "");
    }

    @Override
    public File getCacheDir() {
        try {
            // Index 0 is the primary external cache directory. It is null when that storage is
            // unavailable, and the internal directory is used instead; any exception yields null.
            File[] filearr = ContextCompat.getExternalCacheDirs(this);
            if (filearr.length > 0) {
                File file = filearr[0];
                if (file != null) {
                    return file;
                }
            }
            return super.getCacheDir();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public File getFilesDir() {
        try {
            // Same choice for files: the primary external files directory when present, otherwise
            // the internal one, and null if an exception is thrown.
            File[] filearr = ContextCompat.getExternalFilesDirs(this, null);
            if (filearr.length > 0) {
                File file = filearr[0];
                if (file != null) {
                    return file;
                }
            }
            return super.getFilesDir();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
