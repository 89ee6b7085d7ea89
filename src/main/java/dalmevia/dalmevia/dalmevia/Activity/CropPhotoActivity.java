/*
 * Loads the photo into sourceBitmap, requesting 1280 by 1280 from Constant.getBitmapFromUri. It
 * redraws the preview from that bitmap after every ratio change, rotation or flip. Rotations and
 * flips replace sourceBitmap, so they add up. The ratio is only stored in ratioWidth and
 * ratioHeight, and cropCentre applies it again on every redraw and on Done. If loading fails, a
 * toast shows and the screen closes before any click listener is set.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dalmevia.dalmevia.dalmevia.EffectBW.EffectBWActivity;
import dalmevia.dalmevia.dalmevia.EffectBlur.EffectBlurActivity;
import dalmevia.dalmevia.dalmevia.PhotoArt.HomeActivity;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop.StoreManager;
import dalmevia.dalmevia.dalmevia.Util.Constant;
import dalmevia.dalmevia.dalmevia.ads.Google_Banner;

/**
 * Crops the photo named by the "cropUri" extra before the effect screen named by "Effect" opens.
 * The user picks a ratio (original, 1:1, 3:4, 4:3, 7:5, 9:16, 16:9), rotates and flips; the preview
 * shows the centred area of that ratio, and Done hands exactly that area to the effect screen
 * through StoreManager and the screen's static setFaceBitmap.
 */
public class CropPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The uncropped photo with every rotation and flip so far applied; a crop is never written
     * back into it.
     */
    Bitmap sourceBitmap;
    ImageView cropImageView;
    /**
     * 0:0 means no crop, so the whole photo is kept; these change only through selectRatio.
     */
    int ratioWidth = 0, ratioHeight = 0;
    /**
     * The ratio button drawn at full opacity; null until the first selectRatio call in onCreate.
     */
    View selectedRatio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);

        cropImageView = findViewById(R.id.cropImageView);
        // An exception while parsing or loading, for example from a missing cropUri extra, is
        // treated like a null bitmap.
        try {
            sourceBitmap = Constant.getBitmapFromUri(this, Uri.parse(getIntent().getStringExtra("cropUri")), 1280, 1280);
        } catch (Exception e) {
            sourceBitmap = null;
        }
        if (sourceBitmap == null) {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Every button routes to onClick; each id must exist in the layout, or setOnClickListener
        // is called on null.
        int[] ids = {R.id.buttonFitImage, R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.buttonCustom,
                R.id.button9_16, R.id.button16_9, R.id.buttonRotateLeft, R.id.buttonRotateRight,
                R.id.btn_flip_horizontal, R.id.buttonDone, R.id.img_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts with the whole-photo choice selected, which also draws the first preview.
        selectRatio(findViewById(R.id.buttonFitImage), 0, 0);
        Google_Banner.Load_Google_Banner(this, (LinearLayout) findViewById(R.id.layout_banner_crop));
    }

    @Override
    public void onClick(View view) {
        // Only the rotate and flip cases reach the createBitmap below; ratio, Done and back return
        // before the matrix is used.
        Matrix matrix = new Matrix();
        switch (view.getId()) {
            case R.id.buttonFitImage:
                selectRatio(view, 0, 0);
                return;
            case R.id.button1_1:
                selectRatio(view, 1, 1);
                return;
            case R.id.button3_4:
                selectRatio(view, 3, 4);
                return;
            case R.id.button4_3:
                selectRatio(view, 4, 3);
                return;
            case R.id.buttonCustom:
                selectRatio(view, 7, 5);
                return;
            case R.id.button9_16:
                selectRatio(view, 9, 16);
                return;
            case R.id.button16_9:
                selectRatio(view, 16, 9);
                return;
            case R.id.buttonRotateLeft:
                matrix.postRotate(-90);
                break;
            case R.id.buttonRotateRight:
                matrix.postRotate(90);
                break;
            case R.id.btn_flip_horizontal:
                matrix.postScale(-1, 1);
                break;
            case R.id.buttonDone:
                // Crops again from the current sourceBitmap with the stored ratio, so the result
                // matches what the preview shows.
                openEffect(cropCentre(sourceBitmap, ratioWidth, ratioHeight));
                return;
            case R.id.img_back:
                finish();
                return;
            default:
                return;
        }
        // Builds a new, filtered bitmap of the whole photo. A 90° turn swaps the sides, so
        // 1280×960 becomes 960×1280, and the stored ratio is then re-applied to the new shape by
        // showPreview.
        sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        showPreview();
    }

    /**
     * Dims the previous ratio button to half opacity, lights the new one, stores the ratio and
     * redraws.
     */
    private void selectRatio(View button, int width, int height) {
        if (selectedRatio != null) {
            selectedRatio.setAlpha(0.5f);
        }
        selectedRatio = button;
        button.setAlpha(1f);
        ratioWidth = width;
        ratioHeight = height;
        showPreview();
    }

    private void showPreview() {
        // The preview is a fresh crop of sourceBitmap each time, not a clip done by the view.
        cropImageView.setImageBitmap(cropCentre(sourceBitmap, ratioWidth, ratioHeight));
    }

    /**
     * The largest centred area of width:height; 0:0 keeps the whole photo.
     */
    static Bitmap cropCentre(Bitmap bitmap, int width, int height) {
        if (width == 0 || height == 0) {
            return bitmap;
        }
        // Tries the full width first: a 1280×960 photo at 3:4 wants 1280*4/3 = 1706 rows.
        int cropWidth = bitmap.getWidth();
        int cropHeight = cropWidth * height / width;
        // That is taller than 960, so the height is capped at 960 and the width becomes 960*3/4 =
        // 720.
        if (cropHeight > bitmap.getHeight()) {
            cropHeight = bitmap.getHeight();
            cropWidth = cropHeight * width / height;
        }
        // Integer halving centres the area: (1280-720)/2 = 560 and (960-960)/2 = 0 as the top-left
        // corner.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2, (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * Saves the crop to StoreManager and passes it to the chosen screen's static setFaceBitmap. It
     * then starts that screen and finishes in every case. Art opens HomeActivity without
     * setFaceBitmap, and an unknown or missing Effect value just finishes.
     */
    private void openEffect(Bitmap bitmap) {
        StoreManager.setCurrentCropedBitmap(this, bitmap);
        Intent intent = null;
        String effect = getIntent().getStringExtra("Effect");
        if ("Neon".equals(effect)) {
            EffectNeonActivity.setFaceBitmap(bitmap);
            intent = new Intent(this, EffectNeonActivity.class);
        } else if ("Frame".equals(effect) || "Wing".equals(effect)) {
            EffectFrameActivity.setFaceBitmap(bitmap);
            intent = new Intent(this, EffectFrameActivity.class);
        } else if ("PicsLab".equals(effect)) {
            EffectPixActivity.setFaceBitmap(bitmap);
            intent = new Intent(this, EffectPixActivity.class);
            // Only PicsLab also gets a FromMain extra, set to the gallery text.
            intent.putExtra("FromMain", getString(R.string.txt_gallery));
        } else if ("BW".equals(effect)) {
            EffectBWActivity.setFaceBitmap(bitmap);
            intent = new Intent(this, EffectBWActivity.class);
        } else if ("Blur".equals(effect)) {
            EffectBlurActivity.setFaceBitmap(bitmap);
            intent = new Intent(this, EffectBlurActivity.class);
        } else if ("Art".equals(effect)) {
            intent = new Intent(this, HomeActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }
}
