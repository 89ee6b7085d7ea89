/*
 * Builds one grid collage and lets the user edit and save it. onCreate reads the tab and thumbnail
 * position from the Intent, picks the layout from LAYOUTS and hands it to a new
 * PhotoCollageFragment, then wires the toolbar buttons, the border seek bar and the background
 * pickers. onClick routes each button to a panel toggle, a picker activity, a colour effect or
 * save, and onActivityResult brings the picked photo or sticker back. Most state is static and
 * shared with the fragment: border size, background flags and per-frame effect bitmaps in
 * Constants, the background view in PhotoCollageSuperFragment, and clicked_frame_number. The photo
 * picker's request code is the frame number, which is why stickers use a separate code.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.Util.Constant;
import dalmevia.dalmevia.dalmevia.Util.SupportedClass;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.adapters.ViewRecyclerAdapter;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.classic.NewColorSeekBar;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.classic.PhotoCollageFragment;
import dalmevia.dalmevia.dalmevia.photocollage.TouchListenerSticker.MaintouchLayout;
import dalmevia.dalmevia.dalmevia.photocollage.TouchListenerSticker.StickerImageView;
import dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple.GalleryActivity;
import dalmevia.dalmevia.dalmevia.photocollage.resource.Resource_Class;
import dalmevia.dalmevia.dalmevia.photocollage.resource.StickerTextView;
import dalmevia.dalmevia.dalmevia.stickers_activity.Sticker_Selection;

import java.io.File;
import java.io.IOException;
import java.util.WeakHashMap;

/**
 * Grid collage editor. Shows PhotoCollageFragment with the layout of the chosen frame count and
 * thumbnail, and offers border width, background image, gradient or colour, a colour effect or a
 * new photo for the last touched frame, stickers, and saving the collage as a JPEG.
 */
public class PhotoCollageActivity extends AppCompatActivity implements View.OnClickListener,
        ViewRecyclerAdapter.OnBgItemClickedListener, ViewRecyclerAdapter.OnGradientClickedListener {

    /**
     * The frame (1 to 9) touched last; effects and photo replacement act on it.
     */
    public static int clicked_frame_number;

    /**
     * Photo picks use clicked_frame_number (1 to 9) as their request code, so 10 can never clash
     * with a frame and onActivityResult tells the two apart by this value alone.
     */
    private static final int REQUEST_STICKER = 10;

    /**
     * Grid layout per tab (frame count - 1) and thumbnail position, in the order of the
     * thumbnails in Resource_Class.bmp .. bmp88.
     */
    static final int[][] LAYOUTS = {
            {R.layout.single_frst_frag, R.layout.single_secnd_frag, R.layout.single_thrd_frag,
                    R.layout.single_forth_frag, R.layout.single_fifth_frag, R.layout.single_sixth_frag,
                    R.layout.single_seventh_frag, R.layout.single_eight_frag, R.layout.single_ninth_frag,
                    R.layout.single_tenth_frag, R.layout.single_elevnth_frag, R.layout.single_twelth_frag,
                    R.layout.single_tirtnth_frag, R.layout.single_fourtnth_frag,
                    R.layout.single_fiftnth_frag, R.layout.single_sixtnth_frag,
                    R.layout.single_sevententh_frag, R.layout.single_eightnth_frag,
                    R.layout.single_ninetenth_frag, R.layout.single_twentyth_frag,
                    R.layout.single_twentyfirst_frag},
            {R.layout.first_fragment_layout, R.layout.second_fragment_layout, R.layout.third_fragment_layout,
                    R.layout.fouth_fragment_layout, R.layout.fifth_fragment_layout,
                    R.layout.sixth_fragment_layout, R.layout.seventh_fragment_layout,
                    R.layout.eight_fragment_layout, R.layout.ninth_fragment_layout,
                    R.layout.tenth_fragment_layout, R.layout.eleventh_fragment_layout,
                    R.layout.twelveth_fragment_layout, R.layout.tirtenth_fragment_layout,
                    R.layout.fourtnth_fragment_layout, R.layout.fiftnth_fragment_layout,
                    R.layout.sixtnth_fragment_layout, R.layout.sevntenth_fragment_layout,
                    R.layout.eigtnth_fragment_layout, R.layout.nintenth_fragment_layout,
                    R.layout.twentyth_fragment_layout, R.layout.twentyfirst_fragment_layout},
            {R.layout.triple1_fragment_layout, R.layout.triple2_fragment_layout,
                    R.layout.triple3_fragment_layout, R.layout.triple4_fragment_layout,
                    R.layout.triple5_fragment_layout, R.layout.triple6_fragment_layout,
                    R.layout.triple7_fragment_layout, R.layout.triple8_fragment_layout,
                    R.layout.triple9_fragment_layout, R.layout.triple10_fragment_layout,
                    R.layout.triple11_fragment_layout, R.layout.triple12_fragment_layout,
                    R.layout.triple13_fragment_layout, R.layout.triple14_fragment_layout,
                    R.layout.triple15_fragment_layout, R.layout.triple16_fragment_layout,
                    R.layout.triple17_fragment_layout, R.layout.triple18_fragment_layout,
                    R.layout.triple19_fragment_layout, R.layout.triple20_fragment_layout,
                    R.layout.triple21_fragment_layout},
            {R.layout.four1_fragment_layout, R.layout.four2_fragment_layout, R.layout.four3_fragment_layout,
                    R.layout.four4_fragment_layout, R.layout.four5_fragment_layout,
                    R.layout.four6_fragament_layout, R.layout.four7_fragment_layout,
                    R.layout.four8_fragment_layout, R.layout.four9_fragment_layout,
                    R.layout.four10_fragment_layout, R.layout.four11_fragment_layout,
                    R.layout.four12_fragment_layout, R.layout.four13_fragment_layout,
                    R.layout.four14_fragment_layout, R.layout.four15_fragment_layout,
                    R.layout.four16_fragment_layout, R.layout.four17_fragment_layout,
                    R.layout.four18_fragment_layout, R.layout.four19_fragment_layout,
                    R.layout.four20_fragment_layout, R.layout.four21_fragment_layout},
            {R.layout.five1_fragment_layout, R.layout.five2_fragment_layout, R.layout.five3_fragment_layout,
                    R.layout.five4_fragment_layout, R.layout.five5_fragment_layout,
                    R.layout.five6_fragment_layout, R.layout.five7_fragment_layout,
                    R.layout.five8_fragment_layout, R.layout.five9_fragment_layout,
                    R.layout.five10_fragment_layout, R.layout.five11_fragment_layout,
                    R.layout.five12_fragment_layout, R.layout.five13_fragment_layout,
                    R.layout.five14_fragment_layout, R.layout.five15_fragment_layout,
                    R.layout.five16_fragment_layout, R.layout.five17_fragment_layout,
                    R.layout.five18_fragment_layout, R.layout.five19_fragment_layout,
                    R.layout.five20_fragment_layout, R.layout.five21_fragment_layout},
            {R.layout.sixth1_fragment_layout, R.layout.sixth2_fragment_layout,
                    R.layout.sixth3_fragment_layout, R.layout.sixth4_fragment_layout,
                    R.layout.sixth5_fragment_layout, R.layout.sixth6_fragment_layout,
                    R.layout.sixth7_fragment_layout, R.layout.sixth8_fragment_layout,
                    R.layout.sixth9_fragment_layout, R.layout.sixth10_fragment_layout,
                    R.layout.sixth11_fragment_layout, R.layout.sixth12_fragment_layout,
                    R.layout.sixth13_fragment_layout, R.layout.sixth14_fragment_layout,
                    R.layout.sixth15_fragment_layout, R.layout.sixth16_fragment_layout,
                    R.layout.sixth17_fragment_layout, R.layout.sixth18_fragment_layout,
                    R.layout.sixth19_fragment_layout, R.layout.sixth20_fragment_layout,
                    R.layout.sixth21_fragment_layout},
            {R.layout.seven1_fragment_layout, R.layout.seven2_fragment_layout,
                    R.layout.seven3_fragment_layout, R.layout.seven4_fragment_layout,
                    R.layout.seven5_fragment_layout, R.layout.seven6_fragment_layout,
                    R.layout.seven7_fragment_layout, R.layout.seven8_fragment_layout,
                    R.layout.seven9_fragment_layout, R.layout.seven10_fragment_layout,
                    R.layout.seven11_fragment_layout, R.layout.seven12_fragment_layout,
                    R.layout.seven13_fragment_layout, R.layout.seven14_fragment_layout,
                    R.layout.seven15_fragment_layout, R.layout.seven16_fragment_layout,
                    R.layout.seven17_fragment_layout, R.layout.seven18_fragment_layout,
                    R.layout.seven19_fragment_layout, R.layout.seven20_fragment_layout,
                    R.layout.seven21_fragment_layout},
            {R.layout.eight1_fragment_layout, R.layout.eight2_fragment_layout,
                    R.layout.eight3_fragment_layout, R.layout.eight4_fragment_layout,
                    R.layout.eight5_fragment_layout, R.layout.eight6_fragment_layout,
                    R.layout.eight7_fragment_layout, R.layout.eight8_fragment_layout,
                    R.layout.eight9_fragment_layout, R.layout.eight10_fragment_layout,
                    R.layout.eight11_fragment_layout, R.layout.eight12_fragment_layout,
                    R.layout.eight13_fragment_layout, R.layout.eight14_fragment_layout,
                    R.layout.eight15_fragment_layout, R.layout.eight16_fragment_layout,
                    R.layout.eight17_fragment_layout, R.layout.eight18_fragment_layout,
                    R.layout.eight19_fragment_layout, R.layout.eight20_fragment_layout,
                    R.layout.eight21_fragment_layout},
            {R.layout.nine1_fragment_layout, R.layout.nine2_fragment_layout, R.layout.nine3_fragment_layout,
                    R.layout.nine4_fragment_layout, R.layout.nine5_fragment_layout,
                    R.layout.nine6_fragment_layout, R.layout.nine7_fragment_layout,
                    R.layout.nine8_fragment_layout, R.layout.nine9_fragment_layout,
                    R.layout.nine10_fragment_layout, R.layout.nine11_fragment_layout,
                    R.layout.nine12_fragment_layout, R.layout.nine13_fragment_layout,
                    R.layout.nine14_fragment_layout, R.layout.nine15_fragment_layout,
                    R.layout.nine16_fragment_layout, R.layout.nine17_fragment_layout,
                    R.layout.nine18_fragment_layout, R.layout.nine19_fragment_layout,
                    R.layout.nine20_fragment_layout, R.layout.nine21_fragment_layout}
    };

    /**
     * Created on first launch or found again after recreation; the border seek bar, the effects
     * and photo results all call into it, so it must be set before any of them fire.
     */
    private PhotoCollageFragment fragment;
    /**
     * The square area that holds the fragment and the stickers; save draws exactly this view, so
     * its size is the size of the JPEG.
     */
    private RelativeLayout mainLayout;
    /**
     * Owns the stickers on mainLayout; disableallsticker is called before a new sticker is added
     * and before saving, so no selection handles remain.
     */
    private MaintouchLayout maintouch;
    /**
     * The order here is the index showPanel takes: 0 border size, 1 backgrounds, 2 effects.
     */
    private View[] panels;
    /**
     * Photo each effect bitmap was made from, so a second effect starts again from the photo.
     */
    private final WeakHashMap<Bitmap, Bitmap> originals = new WeakHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage);

        // Missing extras default to 0, so a bare Intent opens LAYOUTS[0][0]; values outside 0..8
        // for the tab or 0..20 for the position make the lookup below throw.
        int tab = getIntent().getIntExtra("key_tab_pos", 0);
        int pos = getIntent().getIntExtra("key_image_pos", 0);
        // The gallery closes itself when it comes back to the front.
        GalleryActivity.finish = -1;

        mainLayout = findViewById(R.id.main_layout);
        // Making the height equal to the screen width keeps the collage square, e.g. a
        // 1080-pixel-wide screen gives a 1080 by 1080 area and a saved image of that size.
        mainLayout.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        maintouch = new MaintouchLayout(this, mainLayout);
        // Text stickers reach the touch layout through this static field, so it must point at this
        // activity's layout before any are created.
        StickerTextView.main = maintouch;

        // Only on first creation; after recreation the fragment manager has already restored the
        // fragment, and the else branch picks it up by its container id.
        if (savedInstanceState == null) {
            // Effect flags of an earlier collage must not bring its effect bitmaps into this one.
            Editor.reload();
            // Starts with the first frame targeted, so effects and photo replacement have a frame
            // before any touch.
            clicked_frame_number = 1;
            fragment = new PhotoCollageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("layout", LAYOUTS[tab][pos]);
            // no_of_frames wins when present; otherwise the frame count follows from the tab, e.g.
            // tab 2 gives 3.
            bundle.putInt("tab", getIntent().getIntExtra("no_of_frames", tab + 1));
            bundle.putInt("gridpos", pos);
            fragment.setArguments(bundle);
            // This is the platform fragment manager, not the support one; the lookup at the else
            // branch must use the same manager or the fragment is not found.
            getFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment).commit();
        } else {
            fragment = (PhotoCollageFragment) getFragmentManager().findFragmentById(R.id.fragment_layout);
        }

        panels = new View[]{findViewById(R.id.size_layout), findViewById(R.id.backgrounds_lyt),
                findViewById(R.id.effectsrel)};
        int[] buttons = {R.id.clgframesbtn, R.id.clgbg_button, R.id.clgeft_btn, R.id.back_iv, R.id.img_done,
                R.id.btn_replace, R.id.clgstickbtn, R.id.normal, R.id.imageBW, R.id.saturation, R.id.tint};
        for (int id : buttons) {
            // Every id in the array must exist in R.layout.collage, since findViewById returns
            // null for a missing one and this call would then throw.
            findViewById(id).setOnClickListener(this);
        }

        SeekBar size = findViewById(R.id.seekBar_size);
        // The border value lives in a static field, so the bar starts where the last collage left
        // it.
        size.setProgress(Constants.count_selection);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The new width is stored before refreshSize so the fragment reads the current
                // value when it redraws.
                Constants.count_selection = progress;
                fragment.refreshSize();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        RecyclerView backgrounds = findViewById(R.id.backgrounds);
        backgrounds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter reports positions into the same Resource_Class.bgs array passed here, which
        // onBgItemClicked indexes again.
        backgrounds.setAdapter(new ViewRecyclerAdapter(this, Resource_Class.bgs, Constants.ItemType.BACKGROUND));
        RecyclerView gradients = findViewById(R.id.rc_background);
        gradients.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Likewise, gradient positions index Resource_Class.bgs_home, the array
        // onGradientItemClicked reads.
        gradients.setAdapter(new ViewRecyclerAdapter(this, Resource_Class.bgs_home, Constants.ItemType.GRADIENTS));
        NewColorSeekBar colors = findViewById(R.id.bg_color);
        colors.setOnColorChangeListener(new NewColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // The three background handlers keep bgFlag and bgFlag1 in step: image is 1,
                // gradient 2, colour 3.
                Constants.bgFlag = "color";
                Constants.bgFlag1 = 3;
                Constants.colors_pos = color;
                // The shared background view is painted after the flags are set, so both describe
                // the same choice.
                PhotoCollageSuperFragment.background.setBackgroundColor(color);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A new identity matrix for each click; the normal button passes it unchanged, so the
        // frame gets an unaltered copy of its photo.
        ColorMatrix matrix = new ColorMatrix();
        switch (v.getId()) {
            case R.id.clgframesbtn:
                showPanel(0);
                break;
            case R.id.clgbg_button:
                showPanel(1);
                break;
            case R.id.clgeft_btn:
                showPanel(2);
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.img_done:
                save();
                break;
            case R.id.btn_replace:
                // The frame number travels as the request code and comes back to onActivityResult
                // as the slot for the picked photo.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), clicked_frame_number);
                break;
            case R.id.clgstickbtn:
                startActivityForResult(new Intent(this, Sticker_Selection.class), REQUEST_STICKER);
                break;
            case R.id.normal:
                applyEffect(matrix);
                break;
            case R.id.imageBW:
                // Saturation 0 turns every pixel grey.
                matrix.setSaturation(0);
                applyEffect(matrix);
                break;
            case R.id.saturation:
                // Saturation 2 doubles the colour intensity away from grey.
                matrix.setSaturation(2);
                applyEffect(matrix);
                break;
            case R.id.tint:
                // sepia: grey, then warmed
                matrix.setSaturation(0);
                // The fifth column adds offsets on the 0 to 255 scale after the grey step: a grey
                // pixel of 100 becomes red 140, green 120, blue 80.
                matrix.postConcat(new ColorMatrix(new float[]{
                        1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, -20, 0, 0, 0, 1, 0}));
                applyEffect(matrix);
                break;
        }
    }

    /**
     * Shows panel i, or hides it when it is already showing; the other panels hide.
     */
    private void showPanel(int i) {
        // Trace: with panel 1 showing, tapping 1 hides it; tapping 2 instead hides 1 and shows 2.
        for (int k = 0; k < panels.length; k++) {
            panels[k].setVisibility(k == i && panels[k].getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBgItemClicked(int position, ImageView iv) {
        // The resource is decoded on each tap; REPEAT tiling lets a small pattern fill the whole
        // background.
        BitmapDrawable drawable = new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), Resource_Class.bgs[position]));
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Constants.bgFlag = "image";
        Constants.bgFlag1 = 1;
        // Kept with the flags in Constants as well as applied to the view below.
        Constants.backgroundDrawable = drawable;
        PhotoCollageSuperFragment.background.setBackground(drawable);
    }

    @Override
    public void onGradientItemClicked(int position, ImageView iv) {
        Constants.bgFlag = "gradient";
        Constants.bgFlag1 = 2;
        // Stores the drawable resource id taken from the array, not the list position.
        Constants.grade_pos_nor = Resource_Class.bgs_home[position];
        PhotoCollageSuperFragment.background.setBackgroundResource(Constants.grade_pos_nor);
    }

    /**
     * Colours the photo shown in the last touched frame through the matrix into that frame's
     * Constants.img_effects slot and lets the fragment show it.
     */
    private void applyEffect(ColorMatrix matrix) {
        int n = clicked_frame_number;
        // FRAME_IDS is indexed by frame number minus one, so n must be 1 to 9.
        ImageView frame = fragment.getView().findViewById(FRAME_IDS[n - 1]);
        // A frame with no picture, or one that is not a bitmap, is left as it is and no slot is
        // written.
        if (!(frame.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        // If the shown bitmap is an earlier effect, its source photo is used, so black and white
        // then sepia gives sepia of the photo rather than of the grey copy.
        Bitmap photo = originals.containsKey(shown) ? originals.get(shown) : shown;
        Bitmap effect = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(effect).drawBitmap(photo, 0, 0, paint);
        // Records the new effect's source; entries go away once an effect bitmap is no longer
        // referenced elsewhere, as WeakHashMap keys are weak.
        originals.put(effect, photo);
        // Each frame has its own static slot; the fragment reads the slot for n after the call
        // below.
        switch (n) {
            case 1: Constants.img_effects1 = effect; break;
            case 2: Constants.img_effects2 = effect; break;
            case 3: Constants.img_effects3 = effect; break;
            case 4: Constants.img_effects4 = effect; break;
            case 5: Constants.img_effects5 = effect; break;
            case 6: Constants.img_effects6 = effect; break;
            case 7: Constants.img_effects7 = effect; break;
            case 8: Constants.img_effects8 = effect; break;
            case 9: Constants.img_effects9 = effect; break;
        }
        fragment.onColorEffectChanged(n);
    }

    /**
     * Frame number k maps to entry k - 1; the order must match the frame ids used in the grid
     * layouts.
     */
    private static final int[] FRAME_IDS = {R.id.image_division2_firstframe_1, R.id.image_division2_firstframe_2,
            R.id.image_division2_firstframe_3, R.id.image_division2_firstframe_4, R.id.image_division2_firstframe_5,
            R.id.image_division2_firstframe_6, R.id.image_division2_firstframe_7, R.id.image_division2_firstframe_8,
            R.id.image_division2_firstframe_9};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one with no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_STICKER) {
            // The sticker screen returns the bitmap itself under the extra named "path".
            Bitmap sticker = data.getParcelableExtra("path");
            if (sticker != null) {
                // Clears the selection on existing stickers so only the new one is active.
                maintouch.disableallsticker();
                StickerImageView view = new StickerImageView(this, maintouch);
                view.setImageBitmap(sticker);
                // A square half the collage width, centred, e.g. 540 by 540 on a 1080-wide area.
                int side = mainLayout.getWidth() / 2;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mainLayout.addView(view, params);
            }
            return;
        }
        Bitmap photo;
        try {
            // Any other request code is a frame number; the photo is loaded with 800 by 800
            // limits, and on failure nothing changes.
            photo = Constant.getBitmapFromUri(this, data.getData(), 800, 800);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The photo is stored under its frame number before the fragment is told, so the fragment
        // finds it when it handles the result.
        Constants.setImage(requestCode, photo);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Draws the collage with its stickers (handles hidden) into a JPEG in the app's
     * photo folder and opens it on the result screen.
     */
    private void save() {
        // Hides the sticker handles so they are not drawn into the saved image.
        maintouch.disableallsticker();
        // The layout must have been measured: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        mainLayout.draw(new Canvas(bitmap));
        File file;
        try {
            // JPEG quality 90 with the "Collage_" prefix; if writing fails, the result screen is
            // not opened.
            file = SupportedClass.saveToPhotoFolder(this, bitmap, "Collage_", 90);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(this, ResultActivity.class);
        // The result screen gets the file path, not a content URI, despite the extra's name.
        intent.putExtra("uriImage", file.getAbsolutePath());
        startActivity(intent);
    }
}
