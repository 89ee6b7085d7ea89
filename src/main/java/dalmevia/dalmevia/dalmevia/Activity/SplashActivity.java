/*
 * Shows the launch screen, works out whether the user owns the ad-removal product, loads ad unit
 * IDs and switches from a remote JSON config, may show an app-open ad, then moves on to the
 * permission screen or the main screen. onCreate starts the billing library and binds the in-app
 * billing service. When the service connects, checkLoadAds queries owned purchases and stores the
 * answer under "is_ads_removed" in SharedPrefs. Separately, onResume starts the ads_id task, or
 * waits in a no-connection dialog until the device is online. The task's onPostExecute decides on
 * the app-open ad and then calls nexts_page. The purchase check and the config fetch run without
 * waiting on each other.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.PhotoArt.HttpHandler;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.billing.InAppBillingHandler;
import dalmevia.dalmevia.dalmevia.billing.Share;
import dalmevia.dalmevia.dalmevia.billing.SharedPrefs;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    /**
     * Storage permissions, checked by nexts_page only below Android 13 (TIRAMISU).
     */
    String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Media permissions, checked by nexts_page on Android 13 and above instead of the storage
     * pair.
     */
    String[] PERMISSIONSnew = {"android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VIDEO"};
    private Context mContext;

    AppOpenAd appOpenAd=null;

    BillingProcessor billingProcessor;
    /**
     * Filled from string resources in onCreate. It serves both as the BillingProcessor license key
     * and as the base64 public key that verifyPurchase checks signatures with.
     */
    String licencekey = "";
    String productkey = "";
    /**
     * Set only while the billing service is bound. When it is null, the getPurchases call in
     * checkInAppPurchases throws, and that method's catch absorbs the exception.
     */
    private IInAppBillingService mService;
    /**
     * Each time the binding connects, the purchase check runs again through checkLoadAds.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mService = IInAppBillingService.Stub.asInterface(iBinder);
            checkLoadAds();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("checkLoadAds:","onServiceDisconnected");

            mService = null;
        }
    };

    /**
     * If building the intent or binding fails, the exception is only printed. serviceConnection
     * then never fires, so no purchase check runs and any stored "is_ads_removed" value stays as
     * it was.
     */
    private void bindServices() {
        try {
            Intent bindServiceIntent = InAppBillingHandler.getBindServiceIntent();
            bindService(bindServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Builds a fresh BillingProcessor with this activity as its handler and starts a subscription
     * flow for sku. The boolean is whatever subscribe returns, and the third argument is not read.
     */
    public boolean purchase(Activity activity, String sku, String string) {
        BillingProcessor bp = new BillingProcessor(activity, sku, SplashActivity.this);

        return bp.subscribe(activity, sku);
    }

    /**
     * Returns false at once if any argument is null or the key is empty. Otherwise it decodes the
     * key as an X.509-encoded RSA public key and checks the base64 signature with SHA1withRSA over
     * the UTF-8 bytes of the purchase JSON. Any decoding, key or signature exception also gives
     * false instead of propagating.
     */
    private boolean verifyPurchase(String purchaseData, String signature) {
        if (purchaseData == null || signature == null || licencekey == null || licencekey.isEmpty()) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(licencekey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Queries the bound service (billing API version 3) for one-time "inapp" items. Only response
     * code 0 is handled; any other code stores nothing. The SKU, data and signature lists are
     * parallel by index. Any exception, including a null mService, is printed and leaves the
     * stored flag untouched.
     */
    private void checkInAppPurchases(boolean is_ads_removed) {
        try {
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                for (int i = 0; i < purchaseDataList.size(); ++i) {
                }

                // When the service returns purchases, the stored flag is exactly the match result.
                // When it returns none, the code falls back to the billing library's own cached
                // ownership.
                if (purchaseDataList.size() > 0) {
                    for (int i = 0; i < purchaseDataList.size(); i++) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        String sku = ownedSkus.get(i);
                        // A purchase counts only if three checks all pass: the SKU is the
                        // ad-removal product from resources, its signature verifies, and the
                        // JSON's productId repeats that SKU.
                        if (sku.equals(getString(R.string.ads_product_key))
                                && verifyPurchase(purchaseData, signature)
                                && sku.equals(new JSONObject(purchaseData).optString("productId"))) {
                            // The first match wins. Each miss resets the flag to false, so the
                            // result says whether any entry matched. Example: with two items,
                            // where the first is another SKU and the second matches, the flag
                            // becomes false, then true, and the loop breaks.
                            is_ads_removed = true;
                            break;
                        }
                        is_ads_removed = false;
                    }

                    if (is_ads_removed) {
                        SharedPrefs.savePref(this, "is_ads_removed", true);

                    } else {
                        SharedPrefs.savePref(this, "is_ads_removed", false);
                    }

                } else {

                    Log.e("checkLoadAds: ", "billingProcessor --> " + billingProcessor);

                    if (billingProcessor != null) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        // The owned-product and subscription lists are only logged; they don't
                        // affect the stored flag.
                        List<String> ownedProducts = billingProcessor.listOwnedProducts();
                        arrayList.addAll(ownedProducts);
                        Log.e("checkLoadAds: ", "listOwnedProducts list size --> " + arrayList.size());
                        for (int i = 0; i < arrayList.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedProducts list --> " + arrayList.get(i));
                        }

                        arrayList.clear();
                        List<String> ownedSubscriptions = billingProcessor.listOwnedSubscriptions();
                        arrayList.addAll(ownedSubscriptions);
                        Log.e("checkLoadAds: ", "listOwnedSubscriptions list size --> " + arrayList.size());
                        for (int i = 0; i < arrayList.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedSubscriptions list --> " + arrayList.get(i));
                        }
                        // In this fallback only isPurchased for the product key decides the flag.
                        boolean isPurchased = billingProcessor.isPurchased(productkey);

                        if (isPurchased) {
                            SharedPrefs.savePref(this, "is_ads_removed", true);

                        } else {

                            Log.e("checkLoadAds:","isPurchased else load ads");
                            SharedPrefs.savePref(this, "is_ads_removed", false);
                        }

                    } else {
                        Log.e("checkLoadAds:","billingProcessor else load ads");

                        // Without a BillingProcessor the user is treated as not having removed
                        // ads.
                        SharedPrefs.savePref(this, "is_ads_removed", false);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the query only when a true flag is already stored. An absent or false flag is
     * re-queried on every connect, so a stored true is never rechecked here. The false argument is
     * just the starting value that the loop overwrites.
     */
    private void checkLoadAds() {
        Log.e("checkLoadAds: ", "in-app purchase");
        if ((!SharedPrefs.contain(getApplicationContext(), "is_ads_removed"))) {

            checkInAppPurchases(false);

        } else {
            boolean is_ads_removed = SharedPrefs.getBoolean(getApplicationContext(), "is_ads_removed");
            if (!is_ads_removed) {

                checkInAppPurchases(false);
            }
        }
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String s, PurchaseInfo purchaseInfo) {

    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    private Handler timeoutHandler = new Handler();
    // The config fetch, ads and navigation run once; a resume after an ad or a return doesn't
    // repeat them.
    private boolean started;

    /**
     * requestWindowFeature has to come before setContentView, or the window rejects it.
     * billingProcessor is assigned before binding, so it is already set when the asynchronous
     * service callback reaches the fallback path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        mContext = SplashActivity.this;

        productkey = getString(R.string.ads_product_key);
        licencekey = getString(R.string.licenseKey);

        billingProcessor = new BillingProcessor(mContext, licencekey, this);
        billingProcessor.initialize();

        bindServices();

    }

    /**
     * The online check decides between fetching the config now and showing a non-cancelable
     * dialog. Its retry area re-checks connectivity each time it is tapped. It starts the fetch
     * only once online; otherwise it shows a toast and the dialog stays up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (started)
            return;
        started = true;

        boolean online = Glob.isOnline(this);

        if (online) {
            new ads_id().execute("");
        } else {
            final Dialog dialog = new Dialog(this, R.style.TransparentBackground);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_internet);

            RelativeLayout img_views = dialog.findViewById(R.id.img_views);

            img_views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean online1 = Glob.isOnline(SplashActivity.this);

                    if (online1) {
                        dialog.dismiss();
                        new ads_id().execute();
                    } else {
                        Toast.makeText(SplashActivity.this, "Turn On Intenet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * doInBackground fetches the remote config and copies the first element of its "Ads_id" array
     * into static Glob fields for other screens to read. The fields are filled in order, so a
     * missing key throws JSONException partway through: earlier fields keep their new values and
     * later ones keep their old ones. Network or other errors are only logged, and the task always
     * returns null.
     */
    private class ads_id extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                HttpHandler httpHandler = new HttpHandler();
                String str = httpHandler.makeServiceCall("http://ads.example/Ads_id/2_photo_art_neo_effect.php");

                if (str == null) {
                } else {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        JSONArray jSONArray = jSONObject.getJSONArray("Ads_id");

                        JSONObject c = jSONArray.getJSONObject(0);
                        Glob.admob_openad = c.getString("Admob_open_ads");

                        Glob.admob_interstial_1 = c.getString("Admob_full_1");
                        Glob.admob_interstial_2 = c.getString("Admob_full_2");
                        Glob.admob_interstial_3 = c.getString("Admob_full_3");
                        Glob.admob_interstial_4 = c.getString("Admob_full_4");
                        Glob.admob_interstial_5 = c.getString("Admob_full_5");

                        Glob.admob_banner1 = c.getString("Admob_banner_1");
                        Glob.admob_banner2 = c.getString("Admob_banner_2");
                        Glob.admob_banner3 = c.getString("Admob_banner_3");

                        Glob.admob_Native1 = c.getString("Admob_native_1");
                        Glob.admob_Native2 = c.getString("Admob_native_2");
                        Glob.admob_Native3 = c.getString("Admob_native_3");

                        // The numeric switches; onPostExecute in this file reads open_ads_on,
                        // where 1 turns the app-open ad on.
                        Glob.splash_on = c.getInt("splash_on");
                        Glob.open_ads_on = c.getInt("open_ads_on");
                        Glob.click_count = c.getInt("ads_click");
                        Glob.premiumbutton_on = c.getInt("ads_free");

                        Log.e("splashhhhh", "--Glob.admob_openad--" + Glob.admob_openad);
                        Log.e("splashhhhh", "--Glob.admob_interstial_1--" + Glob.admob_interstial_1);
                        Log.e("splashhhhh", "--Glob.admob_interstial_2--" + Glob.admob_interstial_2);
                        Log.e("splashhhhh", "--Glob.admob_interstial_3--" + Glob.admob_interstial_3);
                        Log.e("splashhhhh", "--Glob.admob_interstial_4--" + Glob.admob_interstial_4);
                        Log.e("splashhhhh", "--Glob.admob_interstial_5--" + Glob.admob_interstial_5);
                        Log.e("splashhhhh", "--Glob.admob_banner1--" + Glob.admob_banner1);
                        Log.e("splashhhhh", "--Glob.admob_banner2--" + Glob.admob_banner2);
                        Log.e("splashhhhh", "--Glob.admob_banner3--" + Glob.admob_banner3);
                        Log.e("splashhhhh", "--Glob.admob_Native1--" + Glob.admob_Native1);
                        Log.e("splashhhhh", "--Glob.admob_Native2--" + Glob.admob_Native2);
                        Log.e("splashhhhh", "--Glob.admob_Native3--" + Glob.admob_Native3);
                        Log.e("splashhhhh", "--Glob.splash_on--" + Glob.splash_on);
                        Log.e("splashhhhh", "--Glob.click_count--" + Glob.click_count);
                        Log.e("splashhhhh", "--Glob.ad_show_position--" + Glob.ad_show_position);

                    } catch (final JSONException e) {

                        Log.e("splashhhhh", "-ex--" + e.getMessage());
                    }
                }

            } catch (Exception e) {

                Log.e("splashhhhh", "-ex1--" + e.getMessage());
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {

        // When Share.isNeedToAdShow says no, or open_ads_on isn't 1, the code goes straight to
        // nexts_page. Otherwise it loads a portrait app-open ad, and each outcome calls
        // nexts_page: load failure, failure to show, or dismissal.
        if (Share.isNeedToAdShow(SplashActivity.this)) {
  if (Glob.open_ads_on == 1) {

                AdRequest request = new AdRequest.Builder().build();
                AppOpenAd.load(SplashActivity.this, Glob.admob_openad, request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull AppOpenAd ad) {
                                appOpenAd = ad;

                                appOpenAd.show(SplashActivity.this);
                                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                                        // The reference is cleared before navigating, since a
                                        // shown or failed app-open ad can't be shown again.
                                        appOpenAd = null;

                                        nexts_page();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {


                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {

                                        appOpenAd = null;

                                        nexts_page();
                                    }
                                });

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {


                                nexts_page();
                            }

                        });
            } else {

                nexts_page();
            }


            }
else{
    nexts_page();

}
        }
    }

    /**
     * Checks the permission set that matches the OS level. If any permission is missing it opens
     * PermissionActivity, otherwise MainActivity. Either way it finishes the splash so Back
     * doesn't return to it.
     */
    public void nexts_page() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermissions(this, PERMISSIONSnew)) {
                Intent next_permission = new Intent(SplashActivity.this, PermissionActivity.class);
                startActivity(next_permission);
                finish();
            } else {
                Intent next_home= new Intent(SplashActivity.this, MainActivity.class);
                startActivity(next_home);
                finish();
            }

        } else if (!hasPermissions(this, PERMISSIONS)) {
            Intent next_permission = new Intent(SplashActivity.this, PermissionActivity.class);
            startActivity(next_permission);
            finish();

        } else {
            Intent next_home= new Intent(SplashActivity.this, MainActivity.class);
            startActivity(next_home);
            finish();
        }
    }

    /**
     * Returns false on the first permission not granted. A null context, a null array or an empty
     * array all give true, since nothing is checked.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
