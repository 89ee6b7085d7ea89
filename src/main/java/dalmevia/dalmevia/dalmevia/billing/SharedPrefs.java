/*
 * Static helpers over a single private SharedPreferences file named "Voice_To_Unlock", so every
 * key written here shares one namespace with the rest of the app. Each call fetches the
 * preferences again through getPrefs rather than caching them. Every writer edits one key and
 * calls commit, which writes synchronously on the calling thread. Readers without a default fall
 * back to false, 0 or "".
 */
package dalmevia.dalmevia.dalmevia.billing;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static final String COUNT = "more_app_count";
    private static String SHARED_PREFS_FILE_NAME = "Voice_To_Unlock";

    /**
     * Lets callers tell a key that was never saved apart from one saved as false or 0, which the
     * getters alone cannot do.
     */
    public static boolean contain(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.contains(key);
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs =getPrefs(context);
        return prefs.getBoolean(key,false);
    }
    public static boolean getBoolean(Context context, String key,boolean defValue) {
        SharedPreferences prefs =getPrefs(context);
        return prefs.getBoolean(key,defValue);
    }
    public static int getInt(Context context, String key) {
        SharedPreferences prefs =getPrefs(context);
        return prefs.getInt(key,0);
    }
    public static int getInt(Context context, String key,int defValue) {
        SharedPreferences prefs =getPrefs(context);
        return prefs.getInt(key,defValue);
    }
    /**
     * MODE_PRIVATE keeps the file readable only by this app; any change to the file name makes
     * earlier saved values invisible.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key){
        SharedPreferences prefs =getPrefs(context);
        return prefs.getString(key,"");
    }

    public static String getString(Context context, String key,String defValue){
        SharedPreferences prefs =getPrefs(context);
        return prefs.getString(key,defValue);
    }

    /**
     * The boolean result of commit is discarded, so a failed write goes unnoticed by the caller.
     */
    public static void save(Context context, String key, float val) {
        SharedPreferences.Editor prefsEditor = getPrefs(context).edit();
        prefsEditor.putFloat(key, val).commit();
    }

    public static void save(Context context, String key, int val) {
        SharedPreferences.Editor prefsEditor = getPrefs(context).edit();
        prefsEditor.putInt(key, val).commit();
    }

    public static void save(Context context, String key, long val) {
        SharedPreferences.Editor prefsEditor = getPrefs(context).edit();
        prefsEditor.putLong(key, val).commit();
    }

    public static void save(Context context, String key, String val) {
        SharedPreferences.Editor prefsEditor = getPrefs(context).edit();
        prefsEditor.putString(key, val).commit();
    }

    /**
     * Boolean values are saved here rather than through an overload of save, so callers must use
     * this name for flags such as is_ads_removed.
     */
    public static void savePref(Context context, String key, boolean val){
        SharedPreferences.Editor preferencesEditor = getPrefs(context).edit();
        preferencesEditor.putBoolean(key, val).commit();
    }
}
