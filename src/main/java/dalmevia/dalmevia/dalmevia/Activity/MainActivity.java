/*
 * Hosts the home screen, where the user picks a photo effect, a collage, or the gallery of created
 * photos, and routes each choice to the next screen. A tile click records a FEATURES value in
 * selectedFeatures and calls doTask. For every effect, doTask opens a gallery picker, and
 * onActivityResult passes the picked image to onPhotoTakenApp. onPhotoTakenApp reads
 * selectedFeatures again to choose the "Effect" extra for CropPhotoActivity, and it may first show
 * an interstitial, depending on the shared counter Glob.start_savebutton_click. Background tasks
 * refresh a session token, register the device id once or twice, and fill the filter names; a
 * billing handler lets the user buy ad removal.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.PhotoArt.CreatMode;
import dalmevia.dalmevia.dalmevia.PhotoArt.Network;
import dalmevia.dalmevia.dalmevia.PhotoArt.Web_Request;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop.StoreManager;
import dalmevia.dalmevia.dalmevia.Util.Constant;
import dalmevia.dalmevia.dalmevia.Util.SupportedClass;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;
import dalmevia.dalmevia.dalmevia.ads.Google_Native_banner;
import dalmevia.dalmevia.dalmevia.billing.Share;
import dalmevia.dalmevia.dalmevia.billing.SharedPrefs;
import dalmevia.dalmevia.dalmevia.photocollage.CrossGridFrames;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

import es.dmoral.prefs.Prefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as its own billing listener, so purchase results come back to the four IBillingHandler
 * callbacks below; only onProductPurchased does any work.
 */
public class MainActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler{

     /**
      * Filled in onCreate from Settings.Secure.ANDROID_ID and sent as the regID query parameter by
      * Sent_to_gcm.
      */
     String deviceId;
     /**
      * Default shared preferences, which hold the registration attempt count under the key
      * Glob.app_id; read in onCreate and written in Sent_to_gcm.onPostExecute.
      */
     SharedPreferences preferences;
    LinearLayout collage,layoutPix,layoutBWEffect,layoutBlurEffect,layoutNeonEffect,layoutWingsEffect,layoutFrameEffect,layoutartphoto,layoutDripEffect,layoutMotionEffect;
    /**
     * Scratch copy of the registration count, set only in Sent_to_gcm.onPostExecute before it is
     * stored back.
     */
    int val;
    TextView photoCreated;

    Dialog dialog;

    /**
     * selectedImagePath is the file path of the image being processed, and it is reused when a
     * result carries no Uri; selectedOutputPath is its fallback source for request code 2 and for
     * unknown request codes in onActivityResult.
     */
    String selectedImagePath, selectedOutputPath;
    /**
     * The image handed to CropPhotoActivity as the "cropUri" string; set by the gallery branch or
     * the FileProvider branch of onActivityResult.
     */
    Uri selectedImageUri;
    /**
     * Set to this in onCreate right after init(); purchaseItem and onProductPurchased use it as
     * the Context for dialogs and preferences.
     */
    private MainActivity activity;
    private ImageView ll_remove_ads;
    private LinearLayout frm;
    private ProgressDialog upgradeDialog;
    /**
     * Static and built once in the static initializer, so every instance of this activity shares
     * the same object and its fileNames list.
     */
    public static CreatMode creatMode;
    /**
     * Static so other code can reach the processor that init() created; purchaseItem checks it for
     * null before it starts a purchase.
     */
    public static BillingProcessor billingProcessor;
    /**
     * Both start empty and are filled from string resources in init(); ProductKey is the item id
     * passed to purchase().
     */
    private String LicenseKey = "", ProductKey = "";
    ImageView removeads;
    /**
     * Base names of the art filters; LoadFilterNamesTask appends ".jpg" to each one and stores the
     * results in creatMode.fileNames in this order.
     */
    String[] stringarray = {"no_filter", "Color2Man_L-p365", "Gossip2Girl_L-p112", "Begonia_yiji45",
            "Hope_p121", "Alicia_p120", "Childhood_L-p295",
            "Modern_L-p432", "Mosaic_mosaic03", "Hughes_man07", "Devil_L-p245", "Cartoon_L-p446",
            "People_p134", "Pilot_p106", "Bye2World_L-p255", "Classic_L-p433", "Collage_L-p221", "Red2Face_L-zi41",
            "Young2Girl_g63", "Color_L-p383", "Owl_L-p240", "Cubisme_L-p250", "Mink_pa78", "Cube_L-p252",
            "Curly2Hair_hair06", "Dali_da58", "Leona_L-p349", "Quinn2Q_L-p229", "Frozen_ice69", "Picasso_L-p254",
            "Golden_n30", "Woman2&2Parasol_mo74", "Waiting_zhan47", "Charcoal_L-p269", "Medusa_L-p242", "Pow_p123",
            "Poke_pokemon33", "Polvella_L-p228", "Sister_L-pic31", "Woman_se04", "Roland_L-p202", "Twinkle_p142",
            "Seemel_L-p369", "Rain_L-r80", "Snowman_L-p436", "Tears_tear01", "The2Starry2Night_B-v2", "Stegosaurus_L-p243",
            "Cold2Night_L-p257", "Ella_dd60", "Firedrake_L-p246", "Flare_L-p367", "Gachet_jia20", "Wave_wave03",
            "Mordor_L-p247", "Unicorn_girl65", "Demoiselles_L-ya44", "Wonderland_p102", "Pixelart_L-p398", "Gothic_gothic01",
            "Watercolor_ma72", "Wool_L-p457", "Fly_L-p427", "Haze_L-p251", "Transverseline_transverseline01", "The2Eye_L-p244",
            "Sunset_sj86", "Street_L-roland03", "Stranger_p111", "Skrik_nahan28", "Schrei_L-p284", "Rabbit_p129", "Phoenix_L-p363",
            "Mononoke_mononoke01", "Mononoke2Hime_L-p126", "Mad2Hatter_p131", "Picabia_e18", "Bye2World_L-p255", "Seaman_L-shu39",
            "Bride_L-brige52", "Baby_hank68", "Cineda_self85", "Corsair_b50"};


    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on
     * REQUEST_CODE_GALLERY, and the cropper is launched with REQUEST_CODE_CROPPING.
     */
    static int REQUEST_CAMERA_STORAGE = 1;
    static int REQUEST_CODE_CROPPING = 4;
    static int REQUEST_CODE_GALLERY = 3;

    static {
        // Runs once when the class loads, before any instance exists: it loads the native
        // "tensorflow_inference" library and then creates the shared creatMode.
        System.loadLibrary("tensorflow_inference");
        creatMode = CreatMode.createmod();
    }

    /**
     * Starts as PIX_LAB_EFFECT, so a result that arrives before any tile click is treated as that
     * effect; each tile listener overwrites it before calling doTask.
     */
    FEATURES selectedFeatures = FEATURES.PIX_LAB_EFFECT;
    /**
     * Creates and initializes the billing processor from two string resources, with this activity
     * as its handler; onCreate calls it before the remove-ads button can be clicked.
     */
    public void init() {
        ProductKey = getString(R.string.ads_product_key);
        LicenseKey = getString(R.string.licenseKey);
        billingProcessor = new BillingProcessor(this, LicenseKey, this);
        billingProcessor.initialize();
    }
    /**
     * If Share.isNeedToAdShow reports that ads are still shown, the purchase dialog opens;
     * otherwise a toast says the item is already bought.
     */
    private void onRemoveAds() {
        if (Share.isNeedToAdShow(this)) {
            purchaseItem();
        } else {
            Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBillingInitialized() {
    }

    /**
     * Runs after a successful purchase: it closes upgradeDialog if that dialog is up, saves
     * "is_ads_removed" as true through SharedPrefs, and shows the confirmation alert.
     */
    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        Log.e("onProductPurchased", "Purchased");
        SharedPrefs.savePref(activity, "is_ads_removed", true);
        Share.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.remove_ads_msg));
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onPurchaseHistoryRestored() { }
    /**
     * One value per home-screen action; onPhotoTakenApp maps each image effect to an "Effect"
     * extra string, and MY_PHOTOS skips the picker entirely.
     */
    public static enum FEATURES {
        PIX_LAB_EFFECT,
        BW_EFFECT,
        BLUR_EFFECT,
        NEON_EFFECT,
        WINGS_EFFECT,
        FRAME_EFFECT,
        DRIP_EFFECT,
        MY_PHOTOS,
        MOTION_EFFECT,
        ART_EFFECT
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the title feature and the fullscreen flag must be set before setContentView,
        // because a window feature requested after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // ANDROID_ID is read before the registration task starts, because Sent_to_gcm reads
        // deviceId on its background thread.
        this.deviceId= Settings.Secure.getString(this.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
        if (Glob.isOnline(this)) {
            // Runs the registration only while the stored count is 0 or 1. onPostExecute adds one
            // each time, so the first online launch moves 0 to 1, the second moves 1 to 2, and
            // later launches skip it.
            if (preferences.getInt(Glob.app_id,0)<=1){
                new Sent_to_gcm().execute();

            }
        }
        // Billing is set up and activity is assigned before any listener exists, so the purchase
        // callbacks and dialogs have a non-null Context.
        init();
        activity = this;
        // Passes null for both the cropped bitmap and its mask through StoreManager, so a new
        // session does not start with the previous crop.
        StoreManager.setCurrentCropedBitmap(this, null);
        StoreManager.setCurrentCroppedMaskBitmap(this, null);

        collage=findViewById(R.id.layout_collage);
        layoutPix=findViewById(R.id.layoutPix);
        layoutBWEffect=findViewById(R.id.layout_bw_effect);
        layoutBlurEffect=findViewById(R.id.layout_blur_effect);
        layoutNeonEffect=findViewById(R.id.layout_neon_effect);
        layoutWingsEffect=findViewById(R.id.layout_wings_effect);
        layoutFrameEffect=findViewById(R.id.layout_frame_effect);
        layoutDripEffect=findViewById(R.id.layout_drip_effect);
        layoutMotionEffect=findViewById(R.id.layout_motion_effect);
        layoutartphoto=findViewById(R.id.layout_Art_effect);
        photoCreated=findViewById(R.id.photo_created);
        removeads=findViewById(R.id.RemoveAds);

        // The remove-ads button shows only when the global premiumbutton_on flag equals 1; any
        // other value hides it.
        if (Glob.premiumbutton_on==1)
        {
            removeads.setVisibility(View.VISIBLE);
        }else
        {
            removeads.setVisibility(View.GONE);

        }

        frm= findViewById(R.id.nativead);
        // The native banner and the interstitial are loaded only when ads still need to show;
        // otherwise the banner container is hidden so it takes no space.
        if(Share.isNeedToAdShow(this))
        {
            Google_Native_banner.Load_Google_Native(this,frm);
            Google_Intertitial.Load_Google_Intertitial(this);
        }else
        {
            frm.setVisibility(View.GONE);
        }
        // Filter names are loaded in the background only when creatMode.intmode returns true for
        // the application context.
        creatMode.showAdIfReady(getApplicationContext(),true);
        if (creatMode.intmode(getApplicationContext())) {
            LoadFilterNamesTask loadFilterNamesTask = new LoadFilterNamesTask();
            loadFilterNamesTask.execute();
        }

        // DATE holds the token's "validUntil" text saved by AsyncGetSessionToken, and it is parsed
        // with the pattern below. A new token is fetched when no date is stored or the current
        // time has reached it. If parsing fails, the exception is swallowed and no fetch happens
        // on this launch.
        String date = Prefs.with(this).read("DATE",null);
        if(date!=null)
        {
            try {
                long l1 = System.currentTimeMillis();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = format.parse(date);
                long l2 = date1.getTime();
                if(l1>=l2)
                {
                    new AsyncGetSessionToken().execute();
                }
            } catch (Exception e) {

            }
        }else{
            new AsyncGetSessionToken().execute();
        }

        // Every tile listener below follows one pattern: set selectedFeatures, then call doTask,
        // which picks the screen to open from that value.
        removeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRemoveAds();



            }
        });
        layoutartphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedFeatures = FEATURES.ART_EFFECT;

                doTask();

            }
        });
        // The collage tile opens CrossGridFrames directly and does not change selectedFeatures.
        collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CrossGridFrames.class);
                startActivity(intent);
            }
        });

        layoutPix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedFeatures = FEATURES.PIX_LAB_EFFECT;

                doTask();

            }
        });
        layoutBWEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedFeatures = FEATURES.BW_EFFECT;

                doTask();

            }
        });
        layoutBlurEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedFeatures = FEATURES.BLUR_EFFECT;

                doTask();

            }
        });
        layoutNeonEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedFeatures = FEATURES.NEON_EFFECT;

                doTask();

            }
        });
        layoutWingsEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedFeatures = FEATURES.WINGS_EFFECT;

                doTask();

            }
        });
        layoutFrameEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedFeatures = FEATURES.FRAME_EFFECT;

                doTask();

            }
        });
        layoutDripEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedFeatures = FEATURES.DRIP_EFFECT;

                doTask();

            }
        });
        // The created-photos tile also goes through doTask, which sends MY_PHOTOS to
        // openPhotoCreated instead of the gallery picker.
        photoCreated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedFeatures = FEATURES.MY_PHOTOS;

                doTask();

            }
        });
        layoutMotionEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedFeatures = FEATURES.MOTION_EFFECT;

                doTask();

            }
        });


    }


    @Override
    public void onResume(){
        super.onResume();

    }

    /**
     * Every branch except MY_PHOTOS launches the same image chooser with REQUEST_CODE_GALLERY; the
     * feature is not sent along, so onPhotoTakenApp reads selectedFeatures again when the result
     * arrives. If selectedFeatures matches no branch, nothing happens.
     */
    public void doTask() {
        if (selectedFeatures == FEATURES.PIX_LAB_EFFECT) {
            // ACTION_PICK on the external images collection, wrapped in a chooser, lets the user
            // choose a picker app; FLAG_GRANT_READ_URI_PERMISSION lets the chosen app pass back a
            // readable Uri.
            Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery_intent.setType("image/*");
            gallery_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(gallery_intent, getString(R.string.txt_select_picture)), REQUEST_CODE_GALLERY);
        } else if (selectedFeatures == FEATURES.BW_EFFECT) {

            Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery_intent.setType("image/*");
            gallery_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(gallery_intent, getString(R.string.txt_select_picture)), REQUEST_CODE_GALLERY);
        } else if (selectedFeatures == FEATURES.BLUR_EFFECT) {
            Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery_intent.setType("image/*");
            gallery_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(gallery_intent, getString(R.string.txt_select_picture)), REQUEST_CODE_GALLERY);
        } else if (selectedFeatures == FEATURES.NEON_EFFECT) {
            Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery_intent.setType("image/*");
            gallery_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(gallery_intent, getString(R.string.txt_select_picture)), REQUEST_CODE_GALLERY);
        } else if (selectedFeatures == FEATURES.WINGS_EFFECT) {

            Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery_intent.setType("image/*");
            gallery_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(gallery_intent, getString(R.string.txt_select_picture)), REQUEST_CODE_GALLERY);
        } else if (selectedFeatures == FEATURES.FRAME_EFFECT) {

            Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery_intent.setType("image/*");
            gallery_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(gallery_intent, getString(R.string.txt_select_picture)), REQUEST_CODE_GALLERY);
        } else if (selectedFeatures == FEATURES.DRIP_EFFECT) {

            Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery_intent.setType("image/*");
            gallery_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(gallery_intent, getString(R.string.txt_select_picture)), REQUEST_CODE_GALLERY);
        } else if (selectedFeatures == FEATURES.MY_PHOTOS) {

            // Created photos need no input image, so this branch skips the picker and leaves the
            // ad counter logic to openPhotoCreated.
            openPhotoCreated();
        } else if (selectedFeatures == FEATURES.MOTION_EFFECT) {
            Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery_intent.setType("image/*");
            gallery_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(gallery_intent, getString(R.string.txt_select_picture)), REQUEST_CODE_GALLERY);
        } else if (selectedFeatures == FEATURES.ART_EFFECT) {
            Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery_intent.setType("image/*");
            gallery_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(gallery_intent, getString(R.string.txt_select_picture)), REQUEST_CODE_GALLERY);
        }
    }

    /**
     * Three cases are handled. Request code 2 with RESULT_OK uses selectedOutputPath and turns it
     * into a FileProvider Uri. The gallery code takes the Uri from the result and converts it to a
     * path. Any other code falls back to selectedOutputPath. onPhotoTakenApp runs only if a
     * non-empty path results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked only for request 2; the gallery branch depends instead on
        // data or its Uri being null when the pick is cancelled.
        if (resultCode == RESULT_OK && requestCode == 2) {
            selectedImagePath = selectedOutputPath;
            if (!SupportedClass.stringIsNotEmpty(selectedImagePath))
                return;
            File imgFile = new File(selectedImagePath);
            if (imgFile.exists()) {
                // The authority string must match a FileProvider declared in the app manifest, or
                // getUriForFile throws IllegalArgumentException.
                selectedImageUri = FileProvider.getUriForFile(MainActivity.this, "dalmevia.dalmevia.dalmevia.provider", imgFile);
                onPhotoTakenApp();
            }
            // Returns here so the common path check below cannot call onPhotoTakenApp a second
            // time for the same result.
            return;
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            Uri selectedUri = null;
            // A cancelled pick can deliver null data, and calling getData on it throws; the catch
            // turns that case into a null Uri, and the method returns below.
            try {
                selectedUri = data.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectedImageUri = selectedUri;
            if (selectedUri == null)
                return;
            // The path is derived only to test that it is non-empty; the cropper receives
            // selectedImageUri, not this path.
            selectedImagePath = Constant.convertMediaUriToPath(MainActivity.this, selectedUri);
        } else {
            // Covers REQUEST_CODE_CROPPING and every other code. The result is handled only when
            // selectedOutputPath holds a non-empty string.
            selectedImagePath = selectedOutputPath;
        }


        if (!SupportedClass.stringIsNotEmpty(selectedImagePath))
            return;

        onPhotoTakenApp();

    }

    /**
     * Each effect branch uses the same counter logic. It increments Glob.start_savebutton_click,
     * shows the interstitial when the counter equals Glob.ad_show_position, and resets the counter
     * to 0 when it equals Glob.click_count. For example, with ad_show_position 2 and click_count
     * 3, pick 1 opens the cropper at once, pick 2 shows the ad first, and pick 3 opens it and
     * resets the counter. MY_PHOTOS has no branch here.
     */
    public void onPhotoTakenApp() {

         if (selectedFeatures == FEATURES.NEON_EFFECT)
        {
            // The counter is a static in Glob, so picks from any effect tile, and
            // openPhotoCreated, advance the same count.
            Glob.start_savebutton_click++;

            if (Glob.start_savebutton_click ==Glob.ad_show_position)
            {
                // The ad is shown without waiting; the timer below then waits for the ad to close
                // before it opens the cropper.
                Google_Intertitial.Show_Intertitial_Ad(this);
                final Timer timer =new Timer();
                // Polls every 5 ms from a Timer thread. If no ad was loaded, it goes straight on.
                // If an ad was loaded, it waits until the ad's close flag is set. Both flags are
                // cleared and the timer is cancelled before the cropper starts, so the next ad
                // cycle begins fresh.
                timer.scheduleAtFixedRate(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // A false Load means no ad could be shown, so the user is not kept
                        // waiting; the else branch below handles that.
                        if (Google_Intertitial.Load)
                        {
                            if (Google_Intertitial.close)
                            {
                                Log.d("AAA",""+Google_Intertitial.close);
                                Google_Intertitial.close=false;
                                Google_Intertitial.Load=false;
                                timer.cancel();

                                Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                                intent.putExtra("cropUri", selectedImageUri.toString());
                                intent.putExtra("Effect", "Neon");
                                startActivityForResult(intent, REQUEST_CODE_CROPPING);

                            }else
                            {
                                // The ad is still on screen; this tick does nothing, and the timer
                                // checks again 5 ms later.
                                Log.d("AAA",""+Google_Intertitial.close);

                            }
                        }else
                            {
                                Google_Intertitial.close=false;
                                Google_Intertitial.Load=false;
                                timer.cancel();

                            Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                            intent.putExtra("cropUri", selectedImageUri.toString());
                            intent.putExtra("Effect", "Neon");
                            startActivityForResult(intent, REQUEST_CODE_CROPPING);


                        }
                    }
                },0,5);



            }else if (Glob.start_savebutton_click == Glob.click_count)
            {

                Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                intent.putExtra("cropUri", selectedImageUri.toString());
                intent.putExtra("Effect", "Neon");
                startActivityForResult(intent, REQUEST_CODE_CROPPING);
                Glob.start_savebutton_click = 0;

            }else
            {


                // On ordinary picks the cropper opens at once with the picked Uri and the "Neon"
                // effect tag.
                Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                intent.putExtra("cropUri", selectedImageUri.toString());
                intent.putExtra("Effect", "Neon");
                startActivityForResult(intent, REQUEST_CODE_CROPPING);

            }
           }else if (selectedFeatures == FEATURES.WINGS_EFFECT) {
             Glob.start_savebutton_click++;

             if (Glob.start_savebutton_click ==Glob.ad_show_position)
             {
                 Google_Intertitial.Show_Intertitial_Ad(this);
                 final Timer timer =new Timer();
                 timer.scheduleAtFixedRate(new TimerTask()
                 {
                     @Override
                     public void run()
                     {
                         // Same polling rule: a missing ad or a closed ad both lead on to the
                         // cropper, while an open ad waits for the next tick.
                         if (Google_Intertitial.Load)
                         {
                             if (Google_Intertitial.close)
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);
                                 Google_Intertitial.close=false;
                                 Google_Intertitial.Load=false;
                                 timer.cancel();

                                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                                 intent.putExtra("cropUri", selectedImageUri.toString());
                                 intent.putExtra("Effect", "Wing");
                                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                             }else
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);

                             }
                         }else
                         {
                             Google_Intertitial.close=false;
                             Google_Intertitial.Load=false;
                             timer.cancel();

                             Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                             intent.putExtra("cropUri", selectedImageUri.toString());
                             intent.putExtra("Effect", "Wing");
                             startActivityForResult(intent, REQUEST_CODE_CROPPING);


                         }
                     }
                 },0,5);



             }else if (Glob.start_savebutton_click == Glob.click_count)
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Wing");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);

                 // The counter goes back to 0 here only, so the next cycle counts from 1 again.
                 Glob.start_savebutton_click = 0;

             }else
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Wing");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);

             }
            }else if (selectedFeatures == FEATURES.FRAME_EFFECT) {
             Glob.start_savebutton_click++;

             if (Glob.start_savebutton_click ==Glob.ad_show_position)
             {
                 Google_Intertitial.Show_Intertitial_Ad(this);
                 final Timer timer =new Timer();
                 timer.scheduleAtFixedRate(new TimerTask()
                 {
                     @Override
                     public void run()
                     {
                         // Load and close are static flags shared with Google_Intertitial;
                         // clearing both before leaving stops a stale close from skipping the wait
                         // on the next ad.
                         if (Google_Intertitial.Load)
                         {
                             if (Google_Intertitial.close)
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);
                                 Google_Intertitial.close=false;
                                 Google_Intertitial.Load=false;
                                 timer.cancel();

                                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                                 intent.putExtra("cropUri", selectedImageUri.toString());
                                 intent.putExtra("Effect", "Frame");
                                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                             }else
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);

                             }
                         }else
                         {
                             Google_Intertitial.close=false;
                             Google_Intertitial.Load=false;
                             timer.cancel();

                             Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                             intent.putExtra("cropUri", selectedImageUri.toString());
                             intent.putExtra("Effect", "Frame");
                             startActivityForResult(intent, REQUEST_CODE_CROPPING);


                         }
                     }
                 },0,5);



             }else if (Glob.start_savebutton_click == Glob.click_count)
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Frame");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);

                 // Resets the shared counter after the click_count pick, the same as the other
                 // effect branches.
                 Glob.start_savebutton_click = 0;

             }else
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Frame");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);

             }
            }else if (selectedFeatures == FEATURES.BW_EFFECT) {
             Glob.start_savebutton_click++;

             if (Glob.start_savebutton_click ==Glob.ad_show_position)
             {
                 Google_Intertitial.Show_Intertitial_Ad(this);
                 final Timer timer =new Timer();
                 timer.scheduleAtFixedRate(new TimerTask()
                 {
                     @Override
                     public void run()
                     {
                         // While Load is true and close is false, the timer keeps firing, and only
                         // the log line runs.
                         if (Google_Intertitial.Load)
                         {
                             if (Google_Intertitial.close)
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);
                                 Google_Intertitial.close=false;
                                 Google_Intertitial.Load=false;
                                 timer.cancel();

                                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                                 intent.putExtra("cropUri", selectedImageUri.toString());
                                 intent.putExtra("Effect", "BW");
                                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                             }else
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);

                             }
                         }else
                         {
                             Google_Intertitial.close=false;
                             Google_Intertitial.Load=false;
                             timer.cancel();

                             Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                             intent.putExtra("cropUri", selectedImageUri.toString());
                             intent.putExtra("Effect", "BW");
                             startActivityForResult(intent, REQUEST_CODE_CROPPING);


                         }
                     }
                 },0,5);



             }else if (Glob.start_savebutton_click == Glob.click_count)
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "BW");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                 // Starts the next ad cycle; the following pick counts from 1.
                 Glob.start_savebutton_click = 0;

             }else
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "BW");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);

             }
            }else if (selectedFeatures == FEATURES.BLUR_EFFECT) {
             Glob.start_savebutton_click++;

             if (Glob.start_savebutton_click ==Glob.ad_show_position)
             {
                 Google_Intertitial.Show_Intertitial_Ad(this);
                 final Timer timer =new Timer();
                 timer.scheduleAtFixedRate(new TimerTask()
                 {
                     @Override
                     public void run()
                     {
                         // Leaves through either inner branch only after timer.cancel(), so the
                         // cropper is started once per ad.
                         if (Google_Intertitial.Load)
                         {
                             if (Google_Intertitial.close)
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);
                                 Google_Intertitial.close=false;
                                 Google_Intertitial.Load=false;
                                 timer.cancel();

                                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                                 intent.putExtra("cropUri", selectedImageUri.toString());
                                 intent.putExtra("Effect", "Blur");
                                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                             }else
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);

                             }
                         }else
                         {
                             Google_Intertitial.close=false;
                             Google_Intertitial.Load=false;
                             timer.cancel();

                             Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                             intent.putExtra("cropUri", selectedImageUri.toString());
                             intent.putExtra("Effect", "Blur");
                             startActivityForResult(intent, REQUEST_CODE_CROPPING);


                         }
                     }
                 },0,5);



             }else if (Glob.start_savebutton_click == Glob.click_count)
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Blur");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                 Glob.start_savebutton_click = 0;

             }else
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Blur");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);

             }
            }else if (selectedFeatures == FEATURES.ART_EFFECT) {
             Glob.start_savebutton_click++;

             if (Glob.start_savebutton_click ==Glob.ad_show_position)
             {
                 Google_Intertitial.Show_Intertitial_Ad(this);
                 final Timer timer =new Timer();
                 timer.scheduleAtFixedRate(new TimerTask()
                 {
                     @Override
                     public void run()
                     {
                         // Same rule as the other branches: the wait ends when no ad was loaded or
                         // when the shown ad reports it has closed.
                         if (Google_Intertitial.Load)
                         {
                             if (Google_Intertitial.close)
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);
                                 Google_Intertitial.close=false;
                                 Google_Intertitial.Load=false;
                                 timer.cancel();

                                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                                 intent.putExtra("cropUri", selectedImageUri.toString());
                                 intent.putExtra("Effect", "Art");
                                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                             }else
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);

                             }
                         }else
                         {
                             Google_Intertitial.close=false;
                             Google_Intertitial.Load=false;
                             timer.cancel();

                             Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                             intent.putExtra("cropUri", selectedImageUri.toString());
                             intent.putExtra("Effect", "Art");
                             startActivityForResult(intent, REQUEST_CODE_CROPPING);


                         }
                     }
                 },0,5);



             }else if (Glob.start_savebutton_click == Glob.click_count)
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Art");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                 Glob.start_savebutton_click = 0;

             }else
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Art");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);

             }
            }else if (selectedFeatures == FEATURES.PIX_LAB_EFFECT) {
             Glob.start_savebutton_click++;

             if (Glob.start_savebutton_click ==Glob.ad_show_position)
             {
                 Google_Intertitial.Show_Intertitial_Ad(this);
                 final Timer timer =new Timer();
                 timer.scheduleAtFixedRate(new TimerTask()
                 {
                     @Override
                     public void run()
                     {
                         // Polls the ad flags exactly as the other branches do.
                         if (Google_Intertitial.Load)
                         {
                             if (Google_Intertitial.close)
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);
                                 Google_Intertitial.close=false;
                                 Google_Intertitial.Load=false;
                                 timer.cancel();

                                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                                 intent.putExtra("cropUri", selectedImageUri.toString());
                                 intent.putExtra("Effect", "PicsLab");
                                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                             }else
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);

                             }
                         }else
                         {
                             Google_Intertitial.close=false;
                             Google_Intertitial.Load=false;
                             timer.cancel();

                             Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                             intent.putExtra("cropUri", selectedImageUri.toString());
                             intent.putExtra("Effect", "PicsLab");
                             startActivityForResult(intent, REQUEST_CODE_CROPPING);


                         }
                     }
                 },0,5);



             }else if (Glob.start_savebutton_click == Glob.click_count)
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "PicsLab");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                 Glob.start_savebutton_click = 0;

             }else
             {
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "PicsLab");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);

             }
            }else if (selectedFeatures == FEATURES.DRIP_EFFECT) {
             Glob.start_savebutton_click++;

             if (Glob.start_savebutton_click ==Glob.ad_show_position)
             {
                 Google_Intertitial.Show_Intertitial_Ad(this);
                 final Timer timer =new Timer();
                 timer.scheduleAtFixedRate(new TimerTask()
                 {
                     @Override
                     public void run()
                     {
                         // Polling here matches the other effects; only the extra error-level log
                         // line differs.
                         if (Google_Intertitial.Load)
                         {
                             if (Google_Intertitial.close)
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);
                                 Google_Intertitial.close=false;
                                 Google_Intertitial.Load=false;
                                 timer.cancel();

                                 Log.e("drippp","--drip click---");
                                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                                 intent.putExtra("cropUri", selectedImageUri.toString());
                                 intent.putExtra("Effect", "Drip");
                                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                             }else
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);

                             }
                         }else
                         {
                             Google_Intertitial.close=false;
                             Google_Intertitial.Load=false;
                             timer.cancel();

                             Log.e("drippp","--drip click---");
                             Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                             intent.putExtra("cropUri", selectedImageUri.toString());
                             intent.putExtra("Effect", "Drip");
                             startActivityForResult(intent, REQUEST_CODE_CROPPING);


                         }
                     }
                 },0,5);


             }else if (Glob.start_savebutton_click == Glob.click_count)
             {
                 Log.e("drippp","--drip click---");
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Drip");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                 Glob.start_savebutton_click = 0;

             }else
             {
                 Log.e("drippp","--drip click---");
                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Drip");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);

             }
            }else if (selectedFeatures == FEATURES.MOTION_EFFECT) {
             Glob.start_savebutton_click++;

             if (Glob.start_savebutton_click ==Glob.ad_show_position)
             {
                 Google_Intertitial.Show_Intertitial_Ad(this);
                 final Timer timer =new Timer();
                 timer.scheduleAtFixedRate(new TimerTask()
                 {
                     @Override
                     public void run()
                     {
                         // Same polling: a closed ad or an ad that never loaded lets the cropper
                         // start; otherwise the timer waits.
                         if (Google_Intertitial.Load)
                         {
                             if (Google_Intertitial.close)
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);
                                 Google_Intertitial.close=false;
                                 Google_Intertitial.Load=false;
                                 timer.cancel();

                                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                                 intent.putExtra("cropUri", selectedImageUri.toString());
                                 intent.putExtra("Effect", "Motion");
                                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                             }else
                             {
                                 Log.d("AAA",""+Google_Intertitial.close);

                             }
                         }else
                         {
                             Google_Intertitial.close=false;
                             Google_Intertitial.Load=false;
                             timer.cancel();

                             Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                             intent.putExtra("cropUri", selectedImageUri.toString());
                             intent.putExtra("Effect", "Motion");
                             startActivityForResult(intent, REQUEST_CODE_CROPPING);


                         }
                     }
                 },0,5);



             }else if (Glob.start_savebutton_click == Glob.click_count)
             {

                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Motion");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);
                 // Resets the shared counter after the click_count pick, like every other branch.
                 Glob.start_savebutton_click = 0;

             }else
             {

                 Intent intent = new Intent(MainActivity.this, CropPhotoActivity.class);
                 intent.putExtra("cropUri", selectedImageUri.toString());
                 intent.putExtra("Effect", "Motion");
                 startActivityForResult(intent, REQUEST_CODE_CROPPING);


             }


            }
    }


    /**
     * Applies the same ad-counter rule as onPhotoTakenApp, but opens PhotoCreatedActivity with
     * startActivity, so no result comes back here. Because it shares Glob.start_savebutton_click,
     * opening created photos also brings effect picks closer to the next ad.
     */
    public  void openPhotoCreated() {

        Glob.start_savebutton_click++;

        if (Glob.start_savebutton_click ==Glob.ad_show_position)
        {

            Google_Intertitial.Show_Intertitial_Ad(this);
            final Timer timer =new Timer();
            timer.scheduleAtFixedRate(new TimerTask()
            {
                @Override
                public void run()
                {
                    // Same wait rule: start the gallery screen at once if no ad was loaded,
                    // otherwise only after the ad's close flag turns true.
                    if (Google_Intertitial.Load)
                    {
                        if (Google_Intertitial.close)
                        {
                            Log.d("AAA",""+Google_Intertitial.close);
                            Google_Intertitial.close=false;
                            Google_Intertitial.Load=false;
                            timer.cancel();
                            startActivity(new Intent(MainActivity.this, PhotoCreatedActivity.class));
                        }else
                        {
                            Log.d("AAA",""+Google_Intertitial.close);

                        }
                    }else{
                        Google_Intertitial.close=false;
                        Google_Intertitial.Load=false;
                        timer.cancel();
                        startActivity(new Intent(MainActivity.this, PhotoCreatedActivity.class));


                    }
                }
            },0,5);
        }else if (Glob.start_savebutton_click ==Glob.click_count)
        {
            // Opens the gallery of created photos and resets the shared counter, because this pick
            // reached click_count.
            startActivity(new Intent(this, PhotoCreatedActivity.class));
            Glob.start_savebutton_click=0;
        }else
        {
            startActivity(new Intent(this, PhotoCreatedActivity.class));

        }


    }
    /**
     * Does not call super, so the back key never closes the screen directly. Choosing "Yes" calls
     * finishAffinity, which finishes this activity and the ones below it in the task; "No" only
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Exit App")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            MainActivity.this.finishAffinity();

                        }

                    }).setNegativeButton("No", null).show();

    }
    /**
     * Fetches a session token off the main thread and stores "TOKEN" and "DATE" through Prefs;
     * onCreate checks DATE on the next launch to decide whether to fetch again.
     */
    class AsyncGetSessionToken extends AsyncTask<String, Integer, String> {

        public void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on a background thread because Network.getSessionToken makes a network call; a null
         * response is handled in onPostExecute.
         */
        public String doInBackground(String... args) {

            String response = Network.getSessionToken();
            return response;
        }

        public void onCancelled() {
            super.onCancelled();

        }

        /**
         * The token and expiry are saved only when the JSON "status" is the string "0". A null
         * result, another status, or malformed JSON leaves the stored values unchanged; parse
         * errors are caught and printed.
         */
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result==null){

            }else {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("0")) {

                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        Prefs.with(MainActivity.this).write("TOKEN", jsonObject2.getString("sessionId"));
                        Prefs.with(MainActivity.this).write("DATE", jsonObject2.getString("validUntil"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }
    /**
     * Rebuilds creatMode.fileNames from stringarray on a background thread; no result is returned
     * or used.
     */
    private class LoadFilterNamesTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {


            try {

                // Clears the list first so that another run, from a later onCreate, does not
                // append a second copy of every name.
                creatMode.fileNames.clear();
                for (String str : stringarray) {
                    // Appends the extension to each base name, so "no_filter" becomes
                    // "no_filter.jpg"; entries that repeat in stringarray are added each time they
                    // appear.
                    creatMode.fileNames.add(str + ".jpg");
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
    }

    /**
     * Asks for confirmation before buying ad removal. "Yes" starts the purchase for ProductKey,
     * and the result arrives in onProductPurchased. The dialog cannot be cancelled by touching
     * outside it. If billing was never set up, an error alert is shown instead.
     */
    public void purchaseItem() {
        if (billingProcessor != null) {
            Log.e("maniactivity", "--click--");
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle(R.string.app_name).setMessage(activity.getString(R.string.remove_ad_msg))
                    .setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Passes MainActivity.this as the Activity that hosts the purchase
                            // flow; the billing processor was built in init() with this activity
                            // as its handler.
                            billingProcessor.purchase(MainActivity.this, activity.ProductKey);
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                                upgradeDialog.dismiss();
                            }
                        }
                    }).setCancelable(false);
            android.app.AlertDialog alert = builder.create();
            alert.show();
        } else {
            Log.e("maniactivity", "onClick: billPr == null");
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            Share.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.something_wrong));
        }
    }
    /**
     * Sends the device's ANDROID_ID and Glob.app_id to a registration URL in the background, then
     * adds one to the stored count that gates it in onCreate.
     */
    public  class Sent_to_gcm extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... strings) {
            String reg_id=deviceId;

            // Both values are joined into the query string as they are, without URL encoding.
            String gcmurl = "http://push-registry.example/GCM/gcm.php?" + "&regID="+ reg_id+"&app_id="+ Glob.app_id;
            Web_Request wr = new Web_Request();
            // The response of the web call is not read, so the count below goes up whether or not
            // the request succeeded.
            wr.makeWebServiceCall(gcmurl, 1);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Reads the count again on the main thread instead of reusing the value from onCreate,
            // then stores the count plus one with apply(), which writes asynchronously.
            val= preferences.getInt(Glob.app_id,0);

            val++;
            SharedPreferences.Editor edit=preferences.edit();
            edit.putInt(Glob.app_id,val);
            edit.apply();


        }
    }
}
