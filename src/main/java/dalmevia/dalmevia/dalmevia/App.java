/*
 * Sets up app-wide state on start: a private preferences file held in static fields for saving and
 * reading a "LOCK" string, Firebase, and the Mobile Ads SDK, whose per-adapter status is logged.
 * It also points the app's cache and files directories at external storage when one is available.
 */
package dalmevia.dalmevia.dalmevia;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.Map;

public class App extends Application {
    static SharedPreferences.Editor editor;
    /**
     * Static and set only in onCreate, so saveLock and getLock work only after the Application has
     * been created.
     */
    static SharedPreferences prefs;
    private static App instance;

    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only this app can read this preferences file.
        prefs = getSharedPreferences("PHOTOCREATIVE_JAZZY", MODE_PRIVATE);
        editor = prefs.edit();
        try {
            // Installs a VM policy with no checks enabled, replacing whatever VM policy was in
            // place.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.e("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
    }

    public static void saveLock(String str) {
        // commit() writes synchronously on the calling thread; its boolean result is ignored.
        editor.putString("LOCK", str).commit();
    }

    public static String getLock() {
        return prefs.getString("LOCK", "");
    }

    /**
     * Overrides the context method, so every caller using the application context, libraries
     * included, gets the first external cache directory when present. Otherwise it falls back to
     * internal storage, and it returns null if the lookup throws.
     */
    public File getCacheDir() {
        try {
            File[] cacheDir = ContextCompat.getExternalCacheDirs(this);
            if (cacheDir.length > 0 && cacheDir[0] != null) {
                return cacheDir[0];
            }
            return super.getCacheDir();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public File getFilesDir() {
        try {
            // Passing null asks for the root of the app's external files directory rather than a
            // typed subfolder.
            File[] filesDir = ContextCompat.getExternalFilesDirs(this, null);
            if (filesDir.length > 0 && filesDir[0] != null) {
                return filesDir[0];
            }
            return super.getFilesDir();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
