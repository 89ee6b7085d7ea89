/*
 * Runs the home screen. On creation it calls creatMode.showAdIfReady and fills creatMode.fileNames
 * on a background task. It sends a registration request while a stored counter is at most 1,
 * empties the files directory, and requests a session token when none is stored or the stored one
 * has expired. The gallery and album buttons record their choice in the static btn_select, and
 * both go through checkAndRequestPermissions. Once image read access is held, either at once or
 * after onRequestPermissionsResult, that opens SetEffect or AlbumeActivity. The static position is
 * written by SetEffect.
 */
package dalmevia.dalmevia.dalmevia.PhotoArt;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import dalmevia.dalmevia.dalmevia.R;

import es.dmoral.prefs.Prefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
    public static int Adscount;
    public static int Adscounttt;
    public static int albumcounter;
    /**
     * One instance shared through the class; FilterNameLoader refills its fileNames and onCreate
     * asks it to show an ad.
     */
    public static CreatMode creatMode = CreatMode.createmod();
    public static int dow_back_val;
    public static boolean ekbe;
    public static boolean gallaryclick;
    /**
     * Index of the grid item last tapped in SetEffect, which writes it before starting
     * EffectActivity.
     */
    public static int position;
    /**
     * Which button started the permission flow: 0 for gallery, 1 for album. It is read when the
     * delayed navigation runs, not when the button is pressed.
     */
    public static int btn_select;
    ImageView btn_albume;
    ImageView btn_gallary;
    Animation objAnimation;
    String app_id;
    /**
     * Name of the private preferences file opened into settings in onCreate.
     */
    String PREFS_NAME = "MyPrefsFile";
    SharedPreferences preferences;
    int val;
    String deviceId;
    SharedPreferences settings;
    TextView privacy,purchach;
    Dialog exit_dialog;

    /**
     * Base names of the filters; FilterNameLoader appends ".jpg" to each in order, so "Hope_p121"
     * becomes "Hope_p121.jpg".
     */
    String[] stringarray = {"no_filter","Color2Man_L-p365", "Gossip2Girl_L-p112","Begonia_yiji45", "Hope_p121", "Alicia_p120", "Childhood_L-p295",
            "Modern_L-p432", "Mosaic_mosaic03", "Hughes_man07", "Devil_L-p245", "Cartoon_L-p446", "People_p134",
            "Pilot_p106", "Bye2World_L-p255", "Classic_L-p433", "Collage_L-p221", "Red2Face_L-zi41", "Young2Girl_g63",
            "Color_L-p383", "Owl_L-p240", "Cubisme_L-p250", "Mink_pa78", "Cube_L-p252", "Curly2Hair_hair06", "Dali_da58",
            "Leona_L-p349", "Quinn2Q_L-p229", "Frozen_ice69", "Picasso_L-p254", "Golden_n30", "Woman2&2Parasol_mo74",
            "Waiting_zhan47", "Charcoal_L-p269", "Medusa_L-p242", "Pow_p123", "Poke_pokemon33", "Polvella_L-p228",
            "Sister_L-pic31", "Woman_se04", "Roland_L-p202", "Twinkle_p142", "Seemel_L-p369", "Rain_L-r80", "Snowman_L-p436",
            "Tears_tear01", "The2Starry2Night_B-v2", "Stegosaurus_L-p243", "Cold2Night_L-p257", "Ella_dd60",
            "Firedrake_L-p246", "Flare_L-p367", "Gachet_jia20", "Wave_wave03", "Mordor_L-p247", "Unicorn_girl65",
            "Demoiselles_L-ya44", "Wonderland_p102", "Pixelart_L-p398", "Gothic_gothic01", "Watercolor_ma72", "Wool_L-p457",
            "Fly_L-p427", "Haze_L-p251", "Transverseline_transverseline01", "The2Eye_L-p244", "Sunset_sj86", "Street_L-roland03",
            "Stranger_p111", "Skrik_nahan28", "Schrei_L-p284", "Rabbit_p129", "Phoenix_L-p363", "Mononoke_mononoke01",
            "Mononoke2Hime_L-p126", "Mad2Hatter_p131", "Picabia_e18", "Bye2World_L-p255", "Seaman_L-shu39", "Bride_L-brige52",
            "Baby_hank68", "Cineda_self85", "Corsair_b50"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must supply an action bar, since getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        setContentView(R.layout.home_activty);
        settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Both creatMode calls get the application context, not the activity; the file names are
        // only reloaded when intmode returns true.
        creatMode.showAdIfReady(getApplicationContext(),true);
        if (creatMode.intmode(getApplicationContext())) {
            new FilterNameLoader().execute();
        }
        objAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        // Serves both as the preferences key for the registration counter and as the app_id query
        // value in GCM's request.
        app_id = "Photo_Art_Effect_Pic_Editor(Pic_Magic_Editor)";
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The device's ANDROID_ID, sent by GCM as the regID parameter.
        deviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);

        // The counter starts at 0 and GCM's onPostExecute adds 1, so only the first launches send
        // the request: 0 sends and stores 1, 1 sends and stores 2, and from 2 on it is skipped. A
        // launch that ends before the task completes does not count.
        if (preferences.getInt(app_id, 0) <= 1) {
            GCM iab = new GCM();
            iab.execute();
        }

        btn_gallary = findViewById(R.id.btn_gallary);
        btn_albume = findViewById(R.id.btn_albume);
        privacy=findViewById(R.id.privacy);
        purchach=findViewById(R.id.purchach);

        purchach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomeActivity.this, "buyyyy", Toast.LENGTH_SHORT).show();
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The gallery and album buttons differ only in the btn_select value and the gallaryclick
        // flag; both end in checkAndRequestPermissions.
        btn_gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                btn_select = 0;
                gallaryclick = true;
                pickFromGallery();
            }
        });
        btn_albume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_select = 1;
                v.startAnimation(objAnimation);
                checkAndRequestPermissions();

            }
        });

        // Removes every entry directly inside the files directory on each onCreate; File.delete
        // returns false for a directory that still holds files, so such directories stay.
        File[] files = getFilesDir().listFiles();
        for (File file : files) {
            file.delete();
        }
        // DATE holds validUntil as saved by AsyncGetSessionToken; with no stored value no token
        // has been fetched yet, so one is requested at once.
        String token = Prefs.with(HomeActivity.this).read("DATE", null);
        if (token != null) {

            try {
                // Parsed in the device's default time zone, and once the current time reaches that
                // instant a new token is requested. A value that fails to parse is caught below
                // and no refresh happens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long expire = sdf.parse(token).getTime();
                long newtimetamp = System.currentTimeMillis();

                if (newtimetamp >= expire) {
                    new AsyncGetSessionToken().execute();
                }
            } catch (Exception e) {
            }

        } else {

            new AsyncGetSessionToken().execute();
        }

    }

    /**
     * Refills creatMode.fileNames off the main thread from stringarray; it has no onPostExecute,
     * so nothing runs on the main thread when it finishes.
     */
    private class FilterNameLoader extends android.os.AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... data2) {
            return loadFilterNames(data2);
        }

        String loadFilterNames(String... data2) {
            try {
                // Clearing first keeps a repeated onCreate from appending the names a second time.
                creatMode.fileNames.clear();

                for (String id : stringarray) {
                    creatMode.fileNames.add(id + ".jpg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always null; only the change to fileNames matters.
            return null;
        }
    }

    /**
     * Gallery picking is the same permission check; btn_select decides which screen follows.
     */
    private void pickFromGallery() {
        checkAndRequestPermissions();
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE (READ_MEDIA_IMAGES from API 33, where the former is never
     * granted), using request code 1, which onRequestPermissionsResult matches. If the permission
     * is already held, the chosen screen opens after 100 ms.
     */
    private void checkAndRequestPermissions() {
        String readPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        int readExternal = ContextCompat.checkSelfPermission(this, readPermission);

        List<String> permissions = new ArrayList<>();

        // Only the one read permission is ever collected, so the list holds zero or one entry.
        if (readExternal != PackageManager.PERMISSION_GRANTED) {
            permissions.add(readPermission);
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
        } else {
            // The Handler is created on the main thread, so the delayed startActivity runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 0 comes from the gallery button and opens SetEffect; any other value, which
                    // the album button sets to 1, opens AlbumeActivity.
                    if (btn_select == 0)
                        startActivity(new Intent(HomeActivity.this,SetEffect.class));
                    else
                        startActivity(new Intent(HomeActivity.this,AlbumeActivity.class));

                }
            }, 100);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults, as when the request is interrupted, counts as a denial. A
            // denial prompts once more only while the system would still show the prompt, so a
            // permanent or outright refusal ends here. A grant opens the chosen screen after
            // 200 ms.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Result OK
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same mapping as in checkAndRequestPermissions: 0 opens SetEffect,
                        // anything else AlbumeActivity.
                        if(btn_select==0)
                            startActivity(new Intent(HomeActivity.this, SetEffect.class));
                            else
                        startActivity(new Intent(HomeActivity.this, AlbumeActivity.class));

                    }
                }, 200);
            } else if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                //Permission not granted
                checkAndRequestPermissions();
            }
        } else {
            // Codes other than 1 are not requested here and go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the home screen directly instead of using the default back handling.
        finish();
    }

    /**
     * Returns true only when the active network is Wi-Fi (type 1, ConnectivityManager.TYPE_WIFI)
     * or mobile (type 0, TYPE_MOBILE) and is connected or connecting. No active network or any
     * other type gives false.
     */
    public static boolean getConnectivityStatus(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == 1 && activeNetworkInfo.isConnectedOrConnecting()) {
                return true;
            }
            if (activeNetworkInfo.getType() == 0 && activeNetworkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends deviceId and app_id to the registration endpoint on a background thread, then on the
     * main thread adds one to the counter stored under app_id. The result of makeWebServiceCall is
     * not used, so the counter rises whether or not the request succeeded.
     */
    private class GCM extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            String url = "http://photoart-server.example/GCM/gcm.php?&regID=" + deviceId + "&app_id=" + app_id;
            Web_Request jsonCreator = new Web_Request();
            jsonCreator.makeWebServiceCall(url, 1);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Re-reads the stored value instead of relying on val, so the increment builds on what
            // is saved at completion; apply then saves asynchronously.
            val = preferences.getInt(app_id, 0);
            val = val + 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(app_id, val);
            editor.apply();
        }
    }

    /**
     * Fetches a session token while a progress dialog is shown. When the JSON reply has status
     * "0", it stores sessionId under TOKEN and validUntil under DATE.
     */
    class AsyncGetSessionToken extends AsyncTask<String, Integer, String> {

        /**
         * Built with the activity when the task is constructed, so the task must be created while
         * HomeActivity is alive; onCancelled and onPostExecute both dismiss it.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(HomeActivity.this);

        private AsyncGetSessionToken() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            // May be null, in which case onPostExecute stores nothing.
            String result = Network.getSessionToken();
            return result;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            dialog.dismiss();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissed before parsing, so a malformed reply, caught below, still closes the
                // dialog.
                dialog.dismiss();
                if (result != null) {

                    JSONObject response = new JSONObject(result);
                    String status = response.getString("status");
                    // Any other status stores nothing. A missing key throws JSONException, caught
                    // below, and any write already made stays.
                    if (status.equals("0")) {
                        JSONObject data = response.getJSONObject("data");
                        //Add sessionId & validUntil in Shared-Preference right now.
                        Prefs.with(HomeActivity.this).write("TOKEN", data.getString("sessionId"));
                        Prefs.with(HomeActivity.this).write("DATE", data.getString("validUntil"));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
