/*
 * Runs the shape collage editor: onCreate reads the tab, thumbnail and frame count from the
 * intent, makes the container square and wires the buttons, then showPage builds the cross page
 * for that count with the thumbnail's masks and the current flip. Background choices from the
 * colour dialog or the horizontal strip go onto the current page's background view and are
 * recorded in Constants. A replace tap starts a gallery pick whose request code is the frame
 * number, and onActivityResult stores and refits that frame's photo. Saving draws the container
 * into a bitmap, writes it through SupportedClass and opens ResultActivity.
 */
package dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.Util.SupportedClass;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.adapters.ViewRecyclerAdapter;
import dalmevia.dalmevia.dalmevia.photocollage.cross.CrossFiveFragment;
import dalmevia.dalmevia.dalmevia.photocollage.cross.CrossFourFragment;
import dalmevia.dalmevia.dalmevia.photocollage.cross.CrossSevenFragment;
import dalmevia.dalmevia.dalmevia.photocollage.cross.CrossSingleFragment;
import dalmevia.dalmevia.dalmevia.photocollage.cross.CrossSixFragment;
import dalmevia.dalmevia.dalmevia.photocollage.cross.CrossThreeFragment;
import dalmevia.dalmevia.dalmevia.photocollage.cross.CrossTwoFragment;
import dalmevia.dalmevia.dalmevia.photocollage.cross.Cross_Eight_Fragment;
import dalmevia.dalmevia.dalmevia.photocollage.cross.Cross_Nine_Fragment;
import dalmevia.dalmevia.dalmevia.photocollage.resource.Resource_Class;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Shape collage editor. Shows the cross page for the chosen frame count with the masks of the
 * chosen thumbnail, over a colour, image or gradient background; replaces the photo of the last
 * double-tapped frame, mirrors the masks, and saves the square into a JPEG.
 */
public class PhotoMaskCollageActivity extends AppCompatActivity implements View.OnClickListener,
        ViewRecyclerAdapter.OnBgItemClickedListener, ViewRecyclerAdapter.OnGradientClickedListener {

    /**
     * Zoom of the page's zoomIn layout, read when a page is built. 1 shows the masks as laid out.
     */
    public static float m = 1.0f;

    /**
     * Masks frame1..frameN of each thumbnail, for tabs 2 to 9 (by key_tab_pos - 1, then
     * key_image_pos). A one-frame thumbnail is its own mask.
     */
    static int[][][] masks = {
            {{R.drawable.mask2_1, R.drawable.mask2_2},
             {R.drawable.mask21_1, R.drawable.mask21_2},
             {R.drawable.mask22_1, R.drawable.mask22_2},
             {R.drawable.mask23_1, R.drawable.mask23_2},
             {R.drawable.mask24_1, R.drawable.mask24_2},
             {R.drawable.mask25_1, R.drawable.mask25_2},
             {R.drawable.mask26_1, R.drawable.mask26_2},
             {R.drawable.mask27_1, R.drawable.mask27_2},
             {R.drawable.mask28_1, R.drawable.mask28_2}},
            {{R.drawable.mask3_1, R.drawable.mask3_2, R.drawable.mask3_3},
             {R.drawable.mask31_1, R.drawable.mask31_2, R.drawable.mask31_3},
             {R.drawable.mask32_1, R.drawable.mask32_2, R.drawable.mask32_3},
             {R.drawable.mask33_1, R.drawable.mask33_2, R.drawable.mask33_3},
             {R.drawable.mask34_1, R.drawable.mask34_2, R.drawable.mask34_3},
             {R.drawable.mask35_1, R.drawable.mask35_2, R.drawable.mask35_3},
             {R.drawable.mask15_1, R.drawable.mask15_2, R.drawable.mask15_3},
             {R.drawable.mask16_1, R.drawable.mask16_2, R.drawable.mask16_3},
             {R.drawable.mask_39_1, R.drawable.mask_39_2, R.drawable.mask_39_3}},
            {{R.drawable.mask4_1, R.drawable.mask4_2, R.drawable.mask4_3, R.drawable.mask4_4},
             {R.drawable.mask41_1, R.drawable.mask41_2, R.drawable.mask41_3, R.drawable.mask41_4},
             {R.drawable.mask42_1, R.drawable.mask42_2, R.drawable.mask42_3, R.drawable.mask42_4},
             {R.drawable.mask43_1, R.drawable.mask43_2, R.drawable.mask43_3, R.drawable.mask43_4},
             {R.drawable.mask44_1, R.drawable.mask44_2, R.drawable.mask44_3, R.drawable.mask44_4},
             {R.drawable.mask45_1, R.drawable.mask45_2, R.drawable.mask45_3, R.drawable.mask45_4},
             {R.drawable.mask46_1, R.drawable.mask46_2, R.drawable.mask46_3, R.drawable.mask46_4},
             {R.drawable.mask47_1, R.drawable.mask47_2, R.drawable.mask47_3, R.drawable.mask47_4},
             {R.drawable.mask_48_1, R.drawable.mask_48_2, R.drawable.mask_48_3, R.drawable.mask_48_4}},
            {{R.drawable.mask51_3, R.drawable.mask51_1, R.drawable.mask51_2, R.drawable.mask51_4, R.drawable.mask51_5},
             {R.drawable.mask52_1, R.drawable.mask52_2, R.drawable.mask52_3, R.drawable.mask52_4, R.drawable.mask52_5},
             {R.drawable.mask53_1, R.drawable.mask53_2, R.drawable.mask53_3, R.drawable.mask53_4, R.drawable.mask53_5},
             {R.drawable.mask54_1, R.drawable.mask54_2, R.drawable.mask54_3, R.drawable.mask54_4, R.drawable.mask54_5},
             {R.drawable.mask55_1, R.drawable.mask55_2, R.drawable.mask55_3, R.drawable.mask55_4, R.drawable.mask55_5},
             {R.drawable.mask56_1, R.drawable.mask56_2, R.drawable.mask56_3, R.drawable.mask56_4, R.drawable.mask56_5},
             {R.drawable.mask57_1, R.drawable.mask57_2, R.drawable.mask57_3, R.drawable.mask57_4, R.drawable.mask57_5},
             {R.drawable.mask58_1, R.drawable.mask58_2, R.drawable.mask58_3, R.drawable.mask58_4, R.drawable.mask58_5},
             {R.drawable.mask_59_1, R.drawable.mask_59_2, R.drawable.mask_59_3, R.drawable.mask_59_4, R.drawable.mask_59_5}},
            {{R.drawable.mask60_1, R.drawable.mask60_2, R.drawable.mask60_3, R.drawable.mask60_4, R.drawable.mask60_5, R.drawable.mask60_6},
             {R.drawable.mask62_1, R.drawable.mask62_2, R.drawable.mask62_3, R.drawable.mask62_4, R.drawable.mask62_5, R.drawable.mask62_6},
             {R.drawable.mask6_1_1, R.drawable.mask6_1_2, R.drawable.mask6_1_3, R.drawable.mask6_1_4, R.drawable.mask6_1_5, R.drawable.mask6_1_6},
             {R.drawable.mask_63_1, R.drawable.mask_63_2, R.drawable.mask_63_3, R.drawable.mask_63_4, R.drawable.mask_63_5, R.drawable.mask_63_6},
             {R.drawable.mask_64_1, R.drawable.mask_64_2, R.drawable.mask_64_3, R.drawable.mask_64_4, R.drawable.mask_64_5, R.drawable.mask_64_6},
             {R.drawable.mask_65_1, R.drawable.mask_65_2, R.drawable.mask_65_3, R.drawable.mask_65_4, R.drawable.mask_65_5, R.drawable.mask_65_6},
             {R.drawable.mask_66_1, R.drawable.mask_66_2, R.drawable.mask_66_3, R.drawable.mask_66_4, R.drawable.mask_66_5, R.drawable.mask_66_6},
             {R.drawable.mask_67_1, R.drawable.mask_67_2, R.drawable.mask_67_3, R.drawable.mask_67_4, R.drawable.mask_67_5, R.drawable.mask_67_6},
             {R.drawable.mask_69_1, R.drawable.mask_69_2, R.drawable.mask_69_3, R.drawable.mask_69_4, R.drawable.mask_69_5, R.drawable.mask_69_6}},
            {{R.drawable.mask_71_1, R.drawable.mask_71_2, R.drawable.mask_71_3, R.drawable.mask_71_4, R.drawable.mask_71_5, R.drawable.mask_71_6, R.drawable.mask_71_7},
             {R.drawable.mask_72_1, R.drawable.mask_72_2, R.drawable.mask_72_3, R.drawable.mask_72_4, R.drawable.mask_72_5, R.drawable.mask_72_6, R.drawable.mask_72_7},
             {R.drawable.mask_73_1, R.drawable.mask_73_2, R.drawable.mask_73_3, R.drawable.mask_73_4, R.drawable.mask_73_5, R.drawable.mask_73_6, R.drawable.mask_73_7},
             {R.drawable.mask_74_1, R.drawable.mask_74_2, R.drawable.mask_74_3, R.drawable.mask_74_4, R.drawable.mask_74_5, R.drawable.mask_74_6, R.drawable.mask_74_7},
             {R.drawable.mask_75_1, R.drawable.mask_75_2, R.drawable.mask_75_3, R.drawable.mask_75_4, R.drawable.mask_75_5, R.drawable.mask_75_6, R.drawable.mask_75_7},
             {R.drawable.mask_76_1, R.drawable.mask_76_2, R.drawable.mask_76_3, R.drawable.mask_76_4, R.drawable.mask_76_5, R.drawable.mask_76_6, R.drawable.mask_76_7},
             {R.drawable.mask_77_1, R.drawable.mask_77_2, R.drawable.mask_77_3, R.drawable.mask_77_4, R.drawable.mask_77_5, R.drawable.mask_77_6, R.drawable.mask_77_7},
             {R.drawable.mask_78_1, R.drawable.mask_78_2, R.drawable.mask_78_3, R.drawable.mask_78_4, R.drawable.mask_78_5, R.drawable.mask_78_6, R.drawable.mask_78_7},
             {R.drawable.mask_79_1, R.drawable.mask_79_2, R.drawable.mask_79_3, R.drawable.mask_79_4, R.drawable.mask_79_5, R.drawable.mask_79_6, R.drawable.mask_79_7}},
            {{R.drawable.mask_81_1, R.drawable.mask_81_2, R.drawable.mask_81_3, R.drawable.mask_81_4, R.drawable.mask_81_5, R.drawable.mask_81_6, R.drawable.mask_81_7, R.drawable.mask_81_8},
             {R.drawable.mask_82_1, R.drawable.mask_82_2, R.drawable.mask_82_3, R.drawable.mask_82_4, R.drawable.mask_82_5, R.drawable.mask_82_6, R.drawable.mask_82_7, R.drawable.mask_82_8},
             {R.drawable.mask_83_1, R.drawable.mask_83_2, R.drawable.mask_83_3, R.drawable.mask_83_4, R.drawable.mask_83_5, R.drawable.mask_83_6, R.drawable.mask_83_7, R.drawable.mask_83_8},
             {R.drawable.mask_84_1, R.drawable.mask_84_2, R.drawable.mask_84_3, R.drawable.mask_84_4, R.drawable.mask_84_5, R.drawable.mask_84_6, R.drawable.mask_84_7, R.drawable.mask_84_8},
             {R.drawable.mask_85_1, R.drawable.mask_85_2, R.drawable.mask_85_3, R.drawable.mask_85_4, R.drawable.mask_85_5, R.drawable.mask_85_6, R.drawable.mask_85_7, R.drawable.mask_85_8},
             {R.drawable.mask_86_1, R.drawable.mask_86_2, R.drawable.mask_86_3, R.drawable.mask_86_4, R.drawable.mask_86_5, R.drawable.mask_86_6, R.drawable.mask_86_7, R.drawable.mask_86_8},
             {R.drawable.mask_87_1, R.drawable.mask_87_2, R.drawable.mask_87_3, R.drawable.mask_87_4, R.drawable.mask_87_5, R.drawable.mask_87_6, R.drawable.mask_87_7, R.drawable.mask_87_8},
             {R.drawable.mask_89_1, R.drawable.mask_89_2, R.drawable.mask_89_3, R.drawable.mask_89_4, R.drawable.mask_89_5, R.drawable.mask_89_6, R.drawable.mask_89_7, R.drawable.mask_89_8},
             {R.drawable.mask82_1, R.drawable.mask82_2, R.drawable.mask82_3, R.drawable.mask82_4, R.drawable.mask82_5, R.drawable.mask82_6, R.drawable.mask82_7, R.drawable.mask82_8}},
            {{R.drawable.mask_91_1, R.drawable.mask_91_2, R.drawable.mask_91_3, R.drawable.mask_91_4, R.drawable.mask_91_5, R.drawable.mask_91_6, R.drawable.mask_91_7, R.drawable.mask_91_8, R.drawable.mask_91_9},
             {R.drawable.mask_92_1, R.drawable.mask_92_2, R.drawable.mask_92_3, R.drawable.mask_92_4, R.drawable.mask_92_5, R.drawable.mask_92_6, R.drawable.mask_92_7, R.drawable.mask_92_8, R.drawable.mask_92_9},
             {R.drawable.mask_93_1, R.drawable.mask_93_2, R.drawable.mask_93_3, R.drawable.mask_93_4, R.drawable.mask_93_5, R.drawable.mask_93_6, R.drawable.mask_93_7, R.drawable.mask_93_8, R.drawable.mask_93_9},
             {R.drawable.mask_94_1, R.drawable.mask_94_2, R.drawable.mask_94_3, R.drawable.mask_94_4, R.drawable.mask_94_5, R.drawable.mask_94_6, R.drawable.mask_94_7, R.drawable.mask_94_8, R.drawable.mask_94_9},
             {R.drawable.mask_95_1, R.drawable.mask_95_2, R.drawable.mask_95_3, R.drawable.mask_95_4, R.drawable.mask_95_5, R.drawable.mask_95_6, R.drawable.mask_95_7, R.drawable.mask_95_8, R.drawable.mask_95_9},
             {R.drawable.mask_96_1, R.drawable.mask_96_2, R.drawable.mask_96_3, R.drawable.mask_96_4, R.drawable.mask_96_5, R.drawable.mask_96_6, R.drawable.mask_96_7, R.drawable.mask_96_8, R.drawable.mask_96_9},
             {R.drawable.mask_97_1, R.drawable.mask_97_2, R.drawable.mask_97_3, R.drawable.mask_97_4, R.drawable.mask_97_5, R.drawable.mask_97_6, R.drawable.mask_97_7, R.drawable.mask_97_8, R.drawable.mask_97_9},
             {R.drawable.mask_98_1, R.drawable.mask_98_2, R.drawable.mask_98_3, R.drawable.mask_98_4, R.drawable.mask_98_5, R.drawable.mask_98_6, R.drawable.mask_98_7, R.drawable.mask_98_8, R.drawable.mask_98_9},
             {R.drawable.mask_99_1, R.drawable.mask_99_2, R.drawable.mask_99_3, R.drawable.mask_99_4, R.drawable.mask_99_5, R.drawable.mask_99_6, R.drawable.mask_99_7, R.drawable.mask_99_8, R.drawable.mask_99_9}}};

    /**
     * The page now shown; showPage replaces it, so every later callback reaches the newest page's
     * views and touch listeners.
     */
    SuperFragment fragment;
    /**
     * Holds the page and is what saveCollage draws; onCreate sets its height to the screen width.
     */
    FrameLayout container;
    /**
     * One strip serves both the image and the gradient background lists, and only one adapter is
     * set on it at a time.
     */
    RecyclerView rc_background;
    /**
     * Taken from the intent; it alone decides which cross page class showPage builds.
     */
    Constants.Frames no_of_frames;
    /**
     * Select the mask row: tab_pos 0 uses the single-mask array in Resource_Class, any other tab
     * indexes masks[tab_pos - 1], and image_pos picks the thumbnail within that tab.
     */
    int tab_pos, image_pos;
    /**
     * 0 masks as drawn, 1 mirrored left to right, 2 mirrored top to bottom.
     */
    int flip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_1);

        // Missing extras default to 0, the first thumbnail of the first tab.
        tab_pos = getIntent().getIntExtra("key_tab_pos", 0);
        image_pos = getIntent().getIntExtra("key_image_pos", 0);
        // With no frame-count extra this stays null, and the switch in showPage then throws
        // NullPointerException.
        no_of_frames = (Constants.Frames) getIntent().getSerializableExtra("no_of_frames");

        container = findViewById(R.id.fragment_layout);
        // The masks are square, and the pages crop them to fill the frame: keep it square.
        container.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        rc_background = findViewById(R.id.rc_background);
        // Horizontal and not reversed, so the background thumbnails scroll sideways under the
        // collage.
        rc_background.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.btn_replace).setOnClickListener(this);
        findViewById(R.id.bg_color).setOnClickListener(this);
        findViewById(R.id.backgrounds).setOnClickListener(this);
        findViewById(R.id.shape_bacground).setOnClickListener(this);
        findViewById(R.id.btn_flip_horizontal).setOnClickListener(this);

        // The first page is built after the listeners are set, with flip still 0.
        showPage();
    }

    /**
     * Builds the page for no_of_frames with the thumbnail's masks and the current flip. Photos come
     * from Constants.image1..N and are fitted again.
     */
    void showPage() {
        // NINEFRAMES and any value not listed fall to the default nine-frame page.
        switch (no_of_frames) {
            case SINGLEFRAMES:
                fragment = new CrossSingleFragment();
                break;
            case TWOFRAMES:
                fragment = new CrossTwoFragment();
                break;
            case THREEFRAMES:
                fragment = new CrossThreeFragment();
                break;
            case FOURFRAMES:
                fragment = new CrossFourFragment();
                break;
            case FIVEFRAMES:
                fragment = new CrossFiveFragment();
                break;
            case SIXFRAMES:
                fragment = new CrossSixFragment();
                break;
            case SEVENFRAMES:
                fragment = new CrossSevenFragment();
                break;
            case EIGHTFRAMES:
                fragment = new Cross_Eight_Fragment();
                break;
            default:
                fragment = new Cross_Nine_Fragment();
                break;
        }
        // Set before the transaction runs, so the page already has the count when it creates its
        // views.
        fragment.no_of_frames = no_of_frames;

        // Example: tab_pos 3 and image_pos 0 give masks[2][0], the four masks mask4_1 to mask4_4.
        // Order inside a row is frame order, so five-frame thumbnail 0 puts mask51_3 into frame1.
        int[] frames = tab_pos == 0 ? new int[]{Resource_Class.mask1_icon_array[image_pos]} : masks[tab_pos - 1][image_pos];
        Bundle args = new Bundle();
        // Keys run frame1 to frameN with N the row length; a tab_pos 0 thumbnail gives only
        // frame1.
        for (int i = 0; i < frames.length; i++) {
            args.putInt("frame" + (i + 1), frames[i]);
        }
        // flip 0 passes both flags false, flip 1 passes flip true and flip_vert false, flip 2
        // passes both true.
        args.putBoolean("flip", flip != 0);
        args.putBoolean("flip_vert", flip == 2);
        fragment.setArguments(args);
        // Uses the platform fragment manager; replace drops the previous page and its views.
        // commit only schedules the change, so the new page's views do not exist until the
        // transaction runs.
        getFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Views whose id is not listed here are ignored.
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.save:
                saveCollage();
                break;
            case R.id.btn_replace:
                // The frame last double tapped; frame 1 reports itself as 11.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        fragment.sou == 11 ? 1 : fragment.sou);
                break;
            case R.id.bg_color:
                // Opens the picker on the last chosen colour, without an alpha slider; cancelling
                // changes nothing.
                new AmbilWarnaDialog(this, Constants.present_color, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // Kept in Constants so the next dialog opens on it; bgFlag_mask 0 marks a
                        // plain colour, as 1 marks the tiled image and 2 the gradient below.
                        Constants.present_color = color;
                        Constants.bgFlag_mask = 0;
                        // Goes straight onto the current page's background view, with no rebuild
                        // of the page.
                        fragment.background.setBackgroundColor(color);
                    }
                }).show();
                break;
            case R.id.backgrounds:
                // Setting this adapter replaces any gradient list in the strip, which stays
                // visible until saveCollage hides it.
                rc_background.setAdapter(new ViewRecyclerAdapter(this, Resource_Class.bgs, Constants.ItemType.BACKGROUND));
                rc_background.setVisibility(View.VISIBLE);
                break;
            case R.id.shape_bacground:
                // Same strip, now filled from bgs_home; its clicks arrive in
                // onGradientItemClicked.
                rc_background.setAdapter(new ViewRecyclerAdapter(this, Resource_Class.bgs_home, Constants.ItemType.GRADIENTS));
                rc_background.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_flip_horizontal:
                // Each tap moves one step, 0 to 1 to 2 and back to 0.
                flip = (flip + 1) % 3;
                // The masks and flip reach the page only as arguments, so a new page is built to
                // apply the new flip.
                showPage();
                break;
        }
    }

    @Override
    public void onBgItemClicked(int position, ImageView iv) {
        // Decodes the full resource on each click; repeating in both directions makes a small
        // pattern fill the square instead of stretching.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), Resource_Class.bgs[position]));
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // Recorded in Constants with bgFlag_mask 1, alongside the colour and gradient choices.
        Constants.backgroundDrawable = drawable;
        Constants.bgFlag_mask = 1;
        fragment.background.setBackground(drawable);
    }

    @Override
    public void onGradientItemClicked(int position, ImageView iv) {
        // gradient_pos holds the drawable resource id taken from bgs_home, not the list position.
        Constants.gradient_pos = Resource_Class.bgs_home[position];
        Constants.bgFlag_mask = 2;
        // Applied by resource id onto the current page's background view.
        fragment.background.setBackgroundResource(Constants.gradient_pos);
    }

    /**
     * A picked photo replaces frame requestCode: it goes into Constants.imageN, and the frame's
     * matrix is fitted to it afresh before the frame is masked again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, empty results and request codes outside 1 to 9 are ignored; 1 to 9 are
        // the frame numbers from onClick and index the touch listeners below.
        if (resultCode != RESULT_OK || data == null || data.getData() == null || requestCode < 1 || requestCode > 9) {
            return;
        }
        // A photo that cannot be opened or decoded leaves the frame as it was.
        Bitmap photo = decodeUri(data.getData());
        if (photo == null) {
            return;
        }
        // Stored before the refit, under the same frame number.
        Constants.setImage(requestCode, photo);
        // Index requestCode - 1 picks the listener of the frame being replaced: request code 4
        // uses touch4.
        MaskTouchListener[] touches = {fragment.touch1, fragment.touch2, fragment.touch3, fragment.touch4,
                fragment.touch5, fragment.touch6, fragment.touch7, fragment.touch8, fragment.touch9};
        Matrix matrix = touches[requestCode - 1].getMatrix();
        // Drops the previous photo's pan and zoom, which were set against a different bitmap.
        matrix.reset();
        // The larger ratio makes the photo cover the mask: for a 1080 x 1080 mask and an 800 x 600
        // photo the ratios are 1.35 and 1.8, so the photo becomes 1440 x 1080 and no side falls
        // short.
        float scale = Math.max(fragment.mask.getWidth() / (float) photo.getWidth(), fragment.mask.getHeight() / (float) photo.getHeight());
        matrix.postScale(scale, scale);
        // Back to the page's frame code, 11 for frame 1, the reverse of the mapping in onClick.
        fragment.onTouch(requestCode == 1 ? 11 : requestCode, matrix);
    }

    /**
     * Decodes with the long side brought down near 800 px, as the gallery does.
     */
    private Bitmap decodeUri(Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only width and height, without allocating pixels.
            opts.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            // The first stream has been read through, so the photo is decoded from a freshly
            // opened one.
            in.close();
            opts.inJustDecodeBounds = false;
            // Example: a 4000 x 3000 photo asks for 4000 / 800 = 5; a 700 x 500 photo gives 0,
            // raised to 1, so it is decoded full size.
            opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 800);
            in = getContentResolver().openInputStream(uri);
            Bitmap photo = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            return photo;
        } catch (IOException e) {
            e.printStackTrace();
            // Callers take null as no photo.
            return null;
        }
    }

    /**
     * Draws the square collage into a JPEG in the app's photo folder and opens it in ResultActivity.
     */
    void saveCollage() {
        // Hides the background strip before the collage is drawn.
        rc_background.setVisibility(View.GONE);
        // Same size as the container, which onCreate made square; the container must already be
        // laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the container's current views, page and background included, into the bitmap
        // rather than reading the screen.
        container.draw(new Canvas(bitmap));
        File file;
        try {
            // If writing fails, the error is logged and the editor stays open without starting
            // ResultActivity.
            file = SupportedClass.saveToPhotoFolder(this, bitmap, "Collage_", 90);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(this, ResultActivity.class);
        // ResultActivity receives the absolute file path under the key uriImage.
        intent.putExtra("uriImage", file.getAbsolutePath());
        startActivity(intent);
    }
}
