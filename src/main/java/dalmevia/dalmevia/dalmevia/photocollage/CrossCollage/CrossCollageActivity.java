/*
 * Runs the cross-collage editor screen: it builds a puzzle layout from the intent's type, piece
 * size and theme, loads the chosen photos with Picasso into that layout's areas, and lets the user
 * change corners, padding, background, text and stickers before saving. Text boxes and stickers
 * are children of txt_stkr_rel, and a visible border marks the ones that colour, font and shadow
 * edits apply to; removeImageViewControll clears that mark on every child. Bottom panels (layout
 * list, background, corners, text) open by hiding the bottom bar and close through onBackPressed,
 * which the floating apply button also calls. Saving draws the content container into a bitmap,
 * writes it as a JPEG and opens ResultActivity, sometimes after an interstitial. Picking another
 * layout in PuzzleProcessAdapter rebuilds the puzzle and reloads the photos.
 */
package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.Util.SupportedClass;
import dalmevia.dalmevia.dalmevia.ads.Google_Banner;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.slant.NumberSlantLayout;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.slant.SlantPuzzleLayout;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.straight.NumberStraightLayout;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.adapters.ViewRecyclerAdapter;
import dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple.CrossCollageGalleryActivity;
import dalmevia.dalmevia.dalmevia.photocollage.floatingactionbutton.FloatingActionButton;
import dalmevia.dalmevia.dalmevia.photocollage.resource.AutoFitEditText;
import dalmevia.dalmevia.dalmevia.photocollage.resource.ColorSeekBar;
import dalmevia.dalmevia.dalmevia.photocollage.resource.MyImage;
import dalmevia.dalmevia.dalmevia.photocollage.resource.Resource_Class;
import dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew.AutofitTextRel;
import dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew.ComponentInfo;
import dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew.ImageUtils;
import dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew.ResizableStickerView;
import dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew.TextInfo;
import dalmevia.dalmevia.dalmevia.stickers_activity.Sticker_Selection;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for its own buttons, the listener for both background lists and the
 * layout picker, and the touch callback for the text and sticker views it creates; several of
 * those callbacks have empty bodies.
 */
public class CrossCollageActivity extends AppCompatActivity implements View.OnClickListener ,
        ViewRecyclerAdapter.OnBgItemClickedListener, ViewRecyclerAdapter.OnGradientClickedListener, OnItemclick, AutofitTextRel.TouchEventListener, SeekBar.OnSeekBarChangeListener, ResizableStickerView.TouchEventListener {
    /**
     * Floating button shown about 500 ms after a panel opens; tapping it runs onBackPressed, so it
     * closes whichever panel is open.
     */
    FloatingActionButton bgcolorapply ;
    ImageView textstick;
    TextView clg_text;
    TextView effect_text;
    TextView bgs_text;
    TextView add_text;
    TextView sticker_text;

    /**
     * Content container that the save handler captures; it is resized to the puzzle view's
     * measured size after the first layout, and new stickers use its size as their main layout
     * size.
     */
    public RelativeLayout finalbitmap;
    public RelativeLayout bglin;
    public RelativeLayout collagelin;
    public RelativeLayout cornerlin;
    public RelativeLayout textlin;
    public RelativeLayout sticklin;

    /**
     * rb is the bottom tool bar; every panel hides it on opening and brings it back, together with
     * bottomshadow, on closing.
     */
    private RelativeLayout collagerecycle, rb ;
    private TextView tittle;
    /**
     * Corner panel holding the corner and padding seek bars, opened by the corner tab.
     */
    private RelativeLayout seekbarlay;
    private ImageView btncorner;
    private RelativeLayout.LayoutParams params ;
    private ImageView stickerbtn;

    private LinearLayout btnSave;

    private ImageView btncollage;
    TextView normal_text;

    TextView grade_txt;

    private ImageView backgrounds;

    private TextView bottomshadow;

    TextView color_text;

    /**
     * Background panel with the colour bar and both background lists, opened by the background
     * tab.
     */
    RelativeLayout bgcolorlay;

    TextView radius;

    TextView width;
    TextView shadow_text;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    /**
     * Text panel with the font list; its visibility decides several branches in the touch, save,
     * back and piece-selection handlers.
     */
    private RelativeLayout lay_TextMain;
    FloatingActionButton hide_lay_TextMain;
    /**
     * Static, so it outlives this activity instance; it is filled in addnewtext.
     */
    public static RecyclerView fonts_recycler;
    /**
     * Parent of every text box and sticker added in this screen; the loops over its children pick
     * out the bordered, that is selected, ones.
     */
    private RelativeLayout txt_stkr_rel;
    public AutoFitEditText autoFitEditText;
    TextView btnEditControlColor;
    /**
     * Static HUD labelled Applying, shown by asynchronousTask1 while a newly picked layout is
     * applied.
     */
    public static KProgressHUD colorEffectsDialog;
    Animation animSlideUp, animSlideDown;
    SwitchCompat shadow;
    /**
     * Default style for new text; addTextDialog resets these fields to these same values before
     * each new text is built.
     */
    int bgAlpha = 0;
    int bgColor = Color.BLACK;
    String bgDrawable = "0";
    /**
     * Display size in pixels from the resources; display_width also sets the corner seek bar's
     * range.
     */
    int display_width, display_height;
    /**
     * Taken from the piece_size extra and reused by setpuzzle whenever another layout is picked.
     */
    public int pieceSize;
    private int deviceWidth = 0;
    /**
     * Starts false and is set back to false after an in-place edit in addTextDialog.
     */
    private boolean editMode = false;
    float rotation = 0;
    /**
     * 0 for slant layouts and 1 for the rest, as onItemClick sets it; the starting value is the
     * type extra, default 1.
     */
    public static int type;
    public static int themeId;
    /**
     * Set to true by the puzzle view's selection callback and never reset in this class; rotate
     * and replace check it.
     */
    public boolean pieceselected;
    int shadowColor = Color.BLACK;
    int shadowProg = 4;
    /**
     * Last colour applied to a selected sticker by updateColor.
     */
    int stkrColorSet = Color.parseColor("#ffffff");
    int tAlpha = 100;
    int tColor = Color.WHITE;

    public Animation slideUp, slideDown, slideRight, slideRight1, slideUp1;
    DisplayMetrics displayMetrics;
    private float screenWidth, screenHeight;
    /**
     * Index of the layout highlighted in the picker; PuzzleProcessAdapter reads it once, when it
     * is constructed.
     */
    public static int clickpos;

    /**
     * Static list, created empty in each onCreate.
     */
    public static ArrayList<MyImage> images;

    /**
     * Photo paths from the photo_path extra; when null, loadPhoto falls back to bundled drawables.
     */
    private List<String> bitmapPaint;

    private String imagepath;

    /**
     * Holds each pending Picasso target until its callback removes it again.
     */
    private List<Target> targets = new ArrayList<>();

    ImageView textbtn;
    private AutofitTextRel rl;

    /**
     * One shared TextInfo, refilled and reused for every text added or edited.
     */
    TextInfo textInfo = null;
    /**
     * Static font file name; FontsAdapter updates it and addTextDialog resets it to fn1.ttf.
     */
    public static String fontName = "fn1.ttf";

    private RecyclerView puzzleList;
    private Animation buttonbounce;
    /**
     * Built once in onCreate from the intent extras; loadPhoto reads its area count.
     */
    private CrossPuzzleLayout puzzleLayout;

    public CrossPuzzleView puzzleView;

    /**
     * Last colour applied to a selected text box by updateColor.
     */
    int textColorSet = Color.parseColor("#ffffff");

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap through a canvas. Returns
     * null when v is null or when creation fails, for example a view with zero width before
     * layout, since createBitmap rejects a zero size and the exception is swallowed here.
     */
    public static Bitmap captureScreen(View v) {
        Bitmap screenshot = null;
        try {
            if (v != null) {
                screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                v.draw(canvas);
            }
        } catch (Exception e) {
        }
        // Only a hint to the runtime to collect garbage; the returned bitmap is not affected.
        System.gc();
        return screenshot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; requesting them after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.collage_activity_process);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        clg_text = findViewById(R.id.clg_text);
        effect_text = findViewById(R.id.effect_text);
        bgs_text = findViewById(R.id.bgs_text);
        add_text = findViewById(R.id.add_text);
        sticker_text = findViewById(R.id.sticker_text);
        normal_text = findViewById(R.id.normal_text);
        grade_txt = findViewById(R.id.grade_txt);
        color_text = findViewById(R.id.color_text);
        radius = findViewById(R.id.radius);
        width = findViewById(R.id.width);
        shadow_text = findViewById(R.id.shadow_text);
        btnEditControlColor = findViewById(R.id.btnEditControlColor);
        ColorSeekBar color_blackDialog = findViewById(R.id.pickercollage);
        ColorSeekBar bgColorBar = findViewById(R.id.color_bg);
        // Shared with asynchronousTask1, which shows it while a new layout is applied and
        // dismisses it in onPostExecute.
        colorEffectsDialog = new KProgressHUD(CrossCollageActivity.this)
                .setLabel("Applying");
        // Screen width in pixels; loadPhoto uses it as the side of the square every photo is
        // scaled to fit.
        deviceWidth = getResources().getDisplayMetrics().widthPixels;
        images = new ArrayList<>();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        tittle = findViewById(R.id.editclgtitle);
        tittle.setText(getResources().getString(R.string.cross_collage_editor));
        LinearLayout layout = findViewById(R.id.Banner_ad);
        Google_Banner.Load_Google_Banner(CrossCollageActivity.this, layout);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        display_height = displayMetrics.heightPixels;
        display_width = displayMetrics.widthPixels;
        DisplayMetrics displayMetrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics1);
        screenWidth = displayMetrics1.widthPixels;
        // Usable height is the screen height minus 104 dp; together with screenWidth it is passed
        // to each new sticker through optimizeScreen.
        screenHeight = displayMetrics1.heightPixels - ImageUtils.dpToPx(this, 104);

        textstick = findViewById(R.id.textstick);

        RecyclerView rv_background = findViewById(R.id.gallery_1);
        RecyclerView rv_home = findViewById(R.id.gallery_2);
        rv_background.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The activity, which implements both click-listener interfaces, is passed in;
        // onBgItemClicked and onGradientItemClicked use the position to index back into
        // Resource_Class.bgs and bgs_home.
        rv_background.setAdapter(new ViewRecyclerAdapter(this, Resource_Class.bgs, Constants.ItemType.BACKGROUND));

        rv_home.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_home.setAdapter(new ViewRecyclerAdapter(this, Resource_Class.bgs_home, Constants.ItemType.GRADIENTS));

        // Sets the shared output folder under the public Pictures directory; the save handler in
        // initView writes under Glob.foldername instead.
        Resource_Class.mainFolder1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator + "TrendyCollageOnline_Images");

        buttonbounce = AnimationUtils.loadAnimation(this, R.anim.button_anim);
        shadow = findViewById(R.id.shadow);
        // Shadow starts switched on. Toggling applies shadow level 5 or 0 only to text boxes whose
        // border is visible, the selected ones, and leaves stickers alone.
        shadow.setChecked(true);
        shadow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    int count = txt_stkr_rel.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View v = txt_stkr_rel.getChildAt(i);
                        if (v instanceof AutofitTextRel) {
                            AutofitTextRel autofitTextRel = (AutofitTextRel) v;
                            if (autofitTextRel.getBorderVisibility()) {
                                ((AutofitTextRel) v).setTextShadowProg(5);
                            }
                        }


                    }
                } else {
                    int count = txt_stkr_rel.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View v = txt_stkr_rel.getChildAt(i);
                        if (v instanceof AutofitTextRel) {
                            AutofitTextRel autofitTextRel = (AutofitTextRel) v;
                            if (autofitTextRel.getBorderVisibility()) {
                                ((AutofitTextRel) v).setTextShadowProg(0);
                            }
                        }


                    }

                }

            }
        });
        // Text and sticker colour bar: 100 positions plus an alpha bar, starting at position 30.
        // Callbacks at colour position 0 are ignored; any other position recolours the selected
        // texts and stickers through updateColor.
        color_blackDialog.setMaxPosition(100);
        color_blackDialog.setShowAlphaBar(true);
        color_blackDialog.setThumbHeight(30);
        color_blackDialog.setColorBarPosition(30);
        color_blackDialog.setColorSeeds(R.array.material_colors);
        color_blackDialog.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                if (colorBarPosition != 0) {
                    updateColor(color);
                }
            }

            @Override
            public void onStopTracking(boolean touchedUp) {

            }
        });
        // Background colour bar with the same range and start. A callback at exactly position 30,
        // its starting value, leaves the background as it is; any other position paints the puzzle
        // view's background with the chosen colour.
        bgColorBar.setMaxPosition(100);
        bgColorBar.setShowAlphaBar(true);
        bgColorBar.setThumbHeight(30);
        bgColorBar.setColorBarPosition(30);
        bgColorBar.setColorSeeds(R.array.material_colors);
        bgColorBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                if (colorBarPosition != 30) {
                    puzzleView.setBackgroundColor(color);
                }
            }

            @Override
            public void onStopTracking(boolean touchedUp) {

            }
        });
        // Layout choice comes from the intent: type defaults to 1, and piece_size, theme_id and
        // clickpos default to 0. These feed CrossPuzzleUtils here and setpuzzle later.
        type = getIntent().getIntExtra("type", 1);
        pieceSize = getIntent().getIntExtra("piece_size", 0);
        themeId = getIntent().getIntExtra("theme_id", 0);
        clickpos = getIntent().getIntExtra("clickpos", 0);

        bitmapPaint = getIntent().getStringArrayListExtra("photo_path");
        // Built before initView, which sets it on the puzzle view, and before loadPhoto, which
        // limits the number of photos loaded to its area count.
        puzzleLayout = CrossPuzzleUtils.getPuzzleLayout(type, pieceSize, themeId);
        if (bitmapPaint != null)
            System.out.println("bbbbbbb    " + bitmapPaint.get(0) + "    " + BitmapFactory.decodeFile(bitmapPaint.get(0)));
        textInfo = new TextInfo();
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1);
        slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1);

        slideRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1);
        slideRight1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1);
        slideUp1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1);

        // initView must run first: it assigns puzzleView, which the background colour listener,
        // onResume and loadPhoto use. addnewtext then looks up the text panel and txt_stkr_rel
        // that many listeners read when they fire.
        initView();
        addnewtext();
        // Posted so the photos are added after onCreate returns, once the layout set in initView
        // is already on the view.
        puzzleView.post(new Runnable() {
            @Override
            public void run() {
                loadPhoto();
            }
        });
    }



    /**
     * Decodes the tapped background, tiles it in both directions and stores it in
     * Constants.backgroundDrawable. The stored drawable is replaced even when decoding returned
     * null, but the view's background only changes when a bitmap was decoded.
     */
    @Override
    public void onBgItemClicked(int position, ImageView view) {

        BitmapDrawable drawable;
        Bitmap bg_bmp1 = BitmapFactory.decodeResource(getResources(), Resource_Class.bgs[position]);

        drawable = new BitmapDrawable(bg_bmp1);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Constants.backgroundDrawable = drawable;
        if (bg_bmp1 != null) {
            puzzleView.setBackground(drawable);
        }
    }

    @Override
    public void onGradientItemClicked(int position, ImageView view) {
        // Gradient items are applied straight from their resource id, with no tiling and no shared
        // copy in Constants.
        puzzleView.setBackgroundResource(Resource_Class.bgs_home[position]);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so the selection line and handle bars stay black.
        puzzleView.setSelectedLineColor(Color.BLACK);
        puzzleView.setHandleBarColor(Color.BLACK);

    }

    /**
     * Present to satisfy SeekBar.OnSeekBarChangeListener; the seek bars in initView use their own
     * anonymous listeners, so these three stay empty.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Loads up to getAreaCount() photos with Picasso and fills the puzzle view only when the last
     * one has arrived. With fewer photos than areas the photos repeat in turn: 2 photos in 5 areas
     * give size 2 and pieces 0,1,0,1,0. Otherwise the loaded bitmaps are added in one call. Pieces
     * follow the order in which loads finish, not the path order.
     */
    private void loadPhoto() {

        // No photo_path extra was passed: fill the layout from bundled drawables instead.
        if (bitmapPaint == null) {
            loadPhotoFromRes();
            return;
        }
        final List<Bitmap> bitmaps = new ArrayList<>();
        int size;

        // size is the smaller of photo count and area count, so 6 photos in a 4-area layout load
        // only the first 4 paths.
        if (bitmapPaint.size() > puzzleLayout.getAreaCount()) {
            size = puzzleLayout.getAreaCount();
        } else {
            size = bitmapPaint.size();
        }

        for (int i = 0; i < size; i++) {

            final int finalSize = size;
            final int finalI = i;
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Picasso delivers target callbacks on the main thread, so this shared list
                    // needs no locking; the check below fires once, when the list reaches
                    // finalSize.
                    bitmaps.add(bitmap);
                    if (bitmaps.size() == finalSize) {
                        if (bitmapPaint.size() < puzzleLayout.getAreaCount()) {
                            // Repeat the loaded photos to fill every area
                            for (int i = 0; i < (puzzleLayout.getAreaCount()); i++) {
                                puzzleView.addPiece(bitmaps.get(i % finalSize));
                            }
                        } else {
                            puzzleView.addPieces(bitmaps);
                        }
                    }
                    targets.remove(this);

                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // On a failed load the file is decoded directly at full size, without the
                    // resize or RGB_565 setting, so it still counts towards finalSize.
                    bitmaps.add(BitmapFactory.decodeFile(bitmapPaint.get(finalI)));
                    if (bitmaps.size() == finalSize) {
                        if (bitmapPaint.size() < puzzleLayout.getAreaCount()) {
                            for (int i = 0; i < (puzzleLayout.getAreaCount()); i++) {
                                puzzleView.addPiece(bitmaps.get(i % finalSize));
                            }
                        } else {
                            puzzleView.addPieces(bitmaps);
                        }
                    }
                    targets.remove(this);

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            // Paths become file URIs; each photo is scaled to fit inside a deviceWidth by
            // deviceWidth square keeping its aspect ratio, and decoded as RGB_565, two bytes per
            // pixel with no alpha.
            RequestCreator load = Picasso.get().load("file:///" + bitmapPaint.get(i));
            load.resize(this.deviceWidth, this.deviceWidth).centerInside().config(Bitmap.Config.RGB_565).into(target);
            // Picasso holds a Target only weakly, so the list keeps each one reachable until its
            // own callback removes it.
            targets.add(target);
        }
    }

    /**
     * Fallback for when no paths were passed: the same fill rule as loadPhoto over four bundled
     * drawables, one of them listed twice. A 3-area layout loads the first three; a 6-area layout
     * repeats them as 0,1,2,3,0,1.
     */
    private void loadPhotoFromRes() {
        final List<Bitmap> bitmaps = new ArrayList<>();
        int[] drawable = {R.drawable.bg9, R.drawable.bg2, R.drawable.bg9, R.drawable.bg5};
        int size;
        if (drawable.length > puzzleLayout.getAreaCount()) {
            size = puzzleLayout.getAreaCount();
        } else {
            size = drawable.length;
        }

        for (int i = 0; i < size; i++) {
            final int finalSize = size;
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    bitmaps.add(bitmap);
                    if (bitmaps.size() == finalSize) {
                        if (drawable.length < puzzleLayout.getAreaCount()) {
                            for (int i = 0; i < (puzzleLayout.getAreaCount()); i++) {
                                puzzleView.addPiece(bitmaps.get(i % finalSize));
                            }
                        } else {
                            puzzleView.addPieces(bitmaps);
                        }
                    }
                    targets.remove(this);

                }

                // A failed load adds nothing, so the count can no longer reach finalSize and no
                // pieces are placed.
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            Picasso.get().load(drawable[i]).config(Bitmap.Config.RGB_565).into(target);
            targets.add(target);
        }

    }

    /**
     * Returns the shorter side, for example 1080 for a 1080 by 2340 display.
     */
    private int createMaskedImage(int width, int height) {
        return Math.min(width, height);
    }

    /**
     * Finds the puzzle view and panels, sets up the puzzle view's drawing, and attaches every
     * button, seek bar and tab listener. It runs once from onCreate before addnewtext, so the
     * listeners here that touch lay_TextMain or txt_stkr_rel rely on addnewtext having filled
     * those fields by the time they fire.
     */
    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }

        });

        puzzleView   = findViewById(R.id.puzzle_view);

        final SeekBar sizeSeekBar = findViewById(R.id.degree_seek_bar);
        SeekBar paddingSeekBar = findViewById(R.id.degree_seek_bar_1);
        finalbitmap = findViewById(R.id.content_process);
        // Touches on the collage area are always consumed. With the text panel closed nothing else
        // happens; with it open, the tap deselects every text and sticker, closes the panel, and
        // the bottom bar returns once its slide-up animation ends.
        finalbitmap.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (lay_TextMain.getVisibility() != View.VISIBLE) {
                    return true;
                }
                removeImageViewControll();
                hide_lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                hide_lay_TextMain.setVisibility(View.GONE);

                lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1));

                btnSave.setVisibility(View.VISIBLE);
                tittle.setText(getResources().getString(R.string.photo_cross_collage));
                lay_TextMain.setVisibility(View.GONE);


                Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1);
                rb.startAnimation(slide);
                slide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rb.setVisibility(View.VISIBLE);
                        bottomshadow.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                return true;
            }
        });


        // Same drawing setup as in setpuzzle: no lines drawn, touch enabled, black selection line
        // and handles, 300 ms animations.
        puzzleView.setPuzzleLayout(puzzleLayout);
        puzzleView.setTouchEnable(true);
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        puzzleView.setLineSize(4);
        puzzleView.setLineColor(Color.BLACK);
        puzzleView.setSelectedLineColor(Color.BLACK);
        puzzleView.setHandleBarColor(Color.BLACK);
        puzzleView.setAnimateDuration(300);

        // Runs once after the first layout pass and then removes itself, so later layout passes
        // keep the size set here. It sizes the content container to the puzzle view's measured
        // width and height with a 50 px top margin.
        finalbitmap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finalbitmap.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int createMaskedImage = createMaskedImage(display_width, display_height);
                params = new RelativeLayout.LayoutParams(createMaskedImage, createMaskedImage);
                params = new RelativeLayout.LayoutParams(puzzleView.getWidth(), puzzleView.getHeight());
                params.setMargins(0, 50, 0, 0);
                finalbitmap.setLayoutParams(params);
                finalbitmap.invalidate();

            }
        });
        puzzleView.setOnPieceSelectedListener(new CrossPuzzleView.OnPieceSelectedListener() {
            @Override
            public void onPieceSelected(CrossPuzzlePiece piece, int position) {
                // Any picked piece counts as selected. Rotate and replace both read it.
                pieceselected = true;
                // Picking a piece while the text panel is open also deselects all texts and
                // stickers and closes the panel at once, without the slide animations.
                if (lay_TextMain.getVisibility() == View.VISIBLE) {
                    removeImageViewControll();
                    lay_TextMain.setVisibility(View.GONE);
                    rb.setVisibility(View.VISIBLE);
                    bottomshadow.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.VISIBLE);
                    tittle.setText(getResources().getString(R.string.cross_collage_editor));
                }
            }
        });
        // Matches the padding seek bar's starting value of 10 set further down.
        puzzleView.setPiecePadding(10);

        puzzleList = findViewById(R.id.puzzle_list_col);
        // 0 is LinearLayoutManager.HORIZONTAL.
        puzzleList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        puzzleList.setHasFixedSize(true);

        // The layout picker is only filled when the gallery screen left its bitmaps list set; it
        // offers the layouts CrossPuzzleUtils gives for that many photos, and those bitmaps fill
        // each preview.
        if (CrossCollageGalleryActivity.bitmaps != null) {
            PuzzleProcessAdapter puzzleAdapter = new PuzzleProcessAdapter(CrossPuzzleUtils.getPuzzleLayouts(CrossCollageGalleryActivity.bitmaps.size()), CrossCollageGalleryActivity.bitmaps, this);
            puzzleList.setAdapter(puzzleAdapter);
        }

        stickerbtn = findViewById(R.id.ib_stickerscollage);
        backgrounds = findViewById(R.id.bgs_color);
        rb = findViewById(R.id.bottomcollay);
        collagerecycle = findViewById(R.id.collagerecycle);
        btncollage = findViewById(R.id.btn_collage);
        bottomshadow = findViewById(R.id.bshadow);
        btncorner = findViewById(R.id.btn_corner);
        bgcolorapply = findViewById(R.id.bg_color_applycol);
        seekbarlay = findViewById(R.id.seekbarlay);
        bgcolorlay = findViewById(R.id.pick_colorcol);
        textbtn = findViewById(R.id.textstick);
        // The floating apply button closes the open panel by the same path as the back key.
        bgcolorapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Replace, rotate and flip are handled in onClick below.
        findViewById(R.id.btn_replace).setOnClickListener(this);
        findViewById(R.id.btn_rotate).setOnClickListener(this);
        findViewById(R.id.btn_flip_horizontal).setOnClickListener(this);

        btnSave = findViewById(R.id.btn_save);
        btncorner.setOnClickListener(this);
        btncollage.setOnClickListener(this);
        stickerbtn.setOnClickListener(this);
        textbtn.setOnClickListener(this);



        // Closes the open panel, clears the puzzle view's handling, captures the content
        // container, saves it as a JPEG and opens ResultActivity with the file path, possibly
        // after an interstitial.
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                removeImageViewControll();

                // Only the first visible panel in this chain is closed, checked in the order
                // layout list, background, text, corner panel.
                if (collagerecycle.getVisibility() == View.VISIBLE) {
                    collagerecycle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1));
                    collagerecycle.setVisibility(View.GONE);
                    bgcolorapply.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                    bgcolorapply.setVisibility(View.GONE);
                    rb.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1));

                    rb.setVisibility(View.VISIBLE);
                    bottomshadow.setVisibility(View.VISIBLE);
                } else if (bgcolorlay.getVisibility() == View.VISIBLE) {
                    removeImageViewControll();
                    bgcolorapply.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                    bgcolorapply.setVisibility(View.GONE);
                    bgcolorlay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1));
                    bgcolorlay.setVisibility(View.GONE);
                    rb.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1));

                    rb.setVisibility(View.VISIBLE);
                    bottomshadow.setVisibility(View.VISIBLE);
                } else if (lay_TextMain.getVisibility() == View.VISIBLE) {
                    removeImageViewControll();
                    bgcolorapply.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                    bgcolorapply.setVisibility(View.GONE);
                    lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1));

                    lay_TextMain.setVisibility(View.GONE);
                    if (collagerecycle.getVisibility() == View.VISIBLE) {
                        collagerecycle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1));
                        collagerecycle.setVisibility(View.GONE);
                    }

                    if (bgcolorlay.getVisibility() == View.VISIBLE) {
                        bgcolorlay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1));
                        bgcolorlay.setVisibility(View.GONE);
                    }
                    rb.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1));

                    rb.setVisibility(View.VISIBLE);
                    bottomshadow.setVisibility(View.VISIBLE);
                } else if (seekbarlay.getVisibility() == View.VISIBLE) {
                    bgcolorapply.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                    bgcolorapply.setVisibility(View.GONE);
                    seekbarlay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));

                    seekbarlay.setVisibility(View.GONE);
                }
                puzzleView.clearHandling();

                final Bitmap bitmap = captureScreen(finalbitmap);
                tittle.setText(getResources().getString(R.string.cross_collage_editor));
                // Scaled to width by width, so the saved image is always square: a 1080 by 1200
                // capture becomes 1080 by 1080.
                final Bitmap decodedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getWidth(), false);
                File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
                File file = new File(f + "/" + Glob.foldername + "");
                file.mkdirs();
                // Name is Collage_ plus a random number from 0 to 999999; an existing file with
                // that name is deleted and then written anew.
                int n = new Random().nextInt(1000000);
                File fname = new File(file, "Collage_" + n + ".jpg");
                if (fname.exists()) {
                    fname.delete();
                }
                FileOutputStream fileOutputStream = null;
                try {
                    // On any write failure the exception text is toasted and the handler returns,
                    // so no result screen opens and imagepath keeps its previous value.
                    fileOutputStream = new FileOutputStream(fname);
                    decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CrossCollageActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }

                imagepath = fname.getAbsolutePath();
                // The saved path is handed to SupportedClass.addImageToGallery and kept in
                // imagepath, which the timer task below reads later.
                SupportedClass.addImageToGallery(CrossCollageActivity.this, imagepath);
                Log.e("creossssss", "--path--" + imagepath);
                // A global save counter decides what follows: at ad_show_position an interstitial
                // is shown first, at click_count the result opens and the counter restarts from 0,
                // otherwise the result opens directly.
                Glob.start_savebutton_click++;
                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                    Google_Intertitial.Show_Intertitial_Ad(CrossCollageActivity.this);

                    final Timer timer = new Timer();
                    // Polls the interstitial flags every 5 ms on the Timer's own thread. While an
                    // ad is loaded and not closed it keeps polling; once closed it resets both
                    // flags and stops; when no ad is loaded it resets the flags, stops and opens
                    // ResultActivity.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        public void run() {
                            if (Google_Intertitial.Load) {
                                if (Google_Intertitial.close) {
                                    Log.d("AAA", "" + Google_Intertitial.close);
                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;
                                    timer.cancel();
                                } else {
                                    Log.d("AAA", "" + Google_Intertitial.close);
                                }
                            } else {
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();
                                Intent intent = new Intent(CrossCollageActivity.this, ResultActivity.class);
                                intent.putExtra("uriImage", imagepath);
                                startActivity(intent);

                            }
                        }
                    }, 0, 5);
                } else if (Glob.start_savebutton_click == Glob.click_count) {
                    Intent intent = new Intent(CrossCollageActivity.this, ResultActivity.class);
                    intent.putExtra("uriImage", imagepath);
                    startActivity(intent);
                    Glob.start_savebutton_click = 0;
                } else {
                    Intent intent = new Intent(CrossCollageActivity.this, ResultActivity.class);
                    intent.putExtra("uriImage", imagepath);
                    startActivity(intent);
                }

            }
        });
        // Corner seek bar range is a tenth of the screen width, for example 0 to 108 on a 1080 px
        // display, starting at the stored Constants.count_selection.
        if (sizeSeekBar != null) {
            sizeSeekBar.setMax(display_width / 10);
            sizeSeekBar.setProgress(Constants.count_selection);
        }

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores the raw progress and half of it, never below 1: progress 7 gives
                // count_selection 3, progress 0 to 3 gives 1. The raw progress becomes the pieces'
                // corner radius.
                Constants.image_size_progress = seekBar.getProgress();
                Constants.count_selection = Constants.image_size_progress / 2;
                if (Constants.count_selection <= 1) {
                    Constants.count_selection = 1;
                }

                puzzleView.setPieceRadian(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        System.out.println("maxxx    " + (display_width / 10) + "     " + Constants.count_selection);

        // Padding runs from 0 to 30 and starts at 10, the value already set on the puzzle view
        // above.
        paddingSeekBar.setMax(30);
        paddingSeekBar.setProgress(10);
        paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                puzzleView.setPiecePadding(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        collagelin = findViewById(R.id.collagelin);
        bglin = findViewById(R.id.bglin);
        cornerlin = findViewById(R.id.cornerlin);
        textlin = findViewById(R.id.textlin);
        sticklin = findViewById(R.id.sticklin);
        collagelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the layout picker after a short delay, through
                // asynchronousTask_loadingcollage.
                asynchronousTask_loadingcollage();
            }
        });
        sticklin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buttonbounce is one shared Animation, so each tab replaces its listener; the
                // listener set by the latest tap is the one that runs when the bounce ends.
                stickerbtn.startAnimation(buttonbounce);
                buttonbounce.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Request code 2 is the one onActivityResult checks before adding the
                        // returned sticker.
                        Intent stickerintent = new Intent(CrossCollageActivity.this, Sticker_Selection.class);
                        startActivityForResult(stickerintent, 2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // Closes the corner panel right away, without waiting for the bounce to end.
                if (seekbarlay.getVisibility() == View.VISIBLE) {
                    seekbarlay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                    seekbarlay.setVisibility(View.GONE);
                    bgcolorapply.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                    bgcolorapply.setVisibility(View.GONE);
                }
            }
        });
        textlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textstick.startAnimation(buttonbounce);
                buttonbounce.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (seekbarlay.getVisibility() == View.VISIBLE) {
                            seekbarlay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                            seekbarlay.setVisibility(View.GONE);
                        }
                        if (bgcolorapply.getVisibility() == View.VISIBLE) {
                            bgcolorapply.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                            bgcolorapply.setVisibility(View.GONE);
                        }
                        // The keyboard is toggled on before the dialog opens; addTextDialog with
                        // an empty string starts a new text.
                        showKeyboard();
                        addTextDialog("");

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });

        cornerlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btncorner.startAnimation(buttonbounce);
                buttonbounce.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Opens the corner panel: hides Save and the bottom bar, changes the
                        // title, and shows the apply button 500 ms later.
                        seekbarlay.startAnimation(slideUp);
                        seekbarlay.setVisibility(View.VISIBLE);
                        btnSave.setVisibility(View.INVISIBLE);
                        tittle.setText(getResources().getString(R.string.change_corners));
                        rb.setVisibility(View.GONE);
                        bottomshadow.setVisibility(View.GONE);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bgcolorapply.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                                bgcolorapply.setVisibility(View.VISIBLE);
                            }
                        }, 500);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });
        bglin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backgrounds.startAnimation(buttonbounce);
                buttonbounce.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Opens the background panel the same way the corner tab opens its panel.
                        bgcolorlay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1));
                        bgcolorlay.setVisibility(View.VISIBLE);
                        btnSave.setVisibility(View.INVISIBLE);
                        tittle.setText(getResources().getString(R.string.choose_backgrounds));
                        rb.setVisibility(View.GONE);
                        bottomshadow.setVisibility(View.GONE);

                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bgcolorapply.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                                bgcolorapply.setVisibility(View.VISIBLE);

                            }
                        }, 500);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Set on every tap of the background tab, before the bounce finishes.
                Constants.paint = true;


            }
        });

    }

    /**
     * Hides the layout list, waits 600 ms on a background thread, then on the main thread bounces
     * the collage button; when the bounce ends it closes the corner panel if open, shows the
     * layout list panel, and shows the apply button 500 ms later.
     */
    private void asynchronousTask_loadingcollage() {
        new AsyncTask<String, Void, String>() {
            @Override
            public void onPreExecute() {
                puzzleList.setVisibility(View.GONE);
            }

            @Override
            public String doInBackground(String... aurl) {
                try {
                    // The sleep is the only background work; returning null just leads to
                    // onPostExecute.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(String unused) {
                btncollage.startAnimation(buttonbounce);
                buttonbounce.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (seekbarlay.getVisibility() == View.VISIBLE) {
                            bgcolorapply.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                            bgcolorapply.setVisibility(View.GONE);
                            seekbarlay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out1));
                            seekbarlay.setVisibility(View.GONE);
                        }
                        collagerecycle.startAnimation(AnimationUtils.loadAnimation(CrossCollageActivity.this, R.anim.fade_in));
                        collagerecycle.setVisibility(View.VISIBLE);
                        btnSave.setVisibility(View.INVISIBLE);
                        tittle.setText(getResources().getString(R.string.choose_collage));
                        puzzleList.setVisibility(View.VISIBLE);
                        rb.setVisibility(View.GONE);
                        bottomshadow.setVisibility(View.GONE);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bgcolorapply.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                                bgcolorapply.setVisibility(View.VISIBLE);
                            }
                        }, 500);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        }.execute();


    }

    /**
     * toggleSoftInput hides the keyboard if it is already showing; otherwise SHOW_FORCED keeps it
     * up until it is hidden explicitly, as hideSoftKeyboard does.
     */
    public void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Needs autoFitEditText, which is only assigned once addTextDialog has run, since its window
     * token is used to hide the keyboard.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(autoFitEditText.getWindowToken(), 0);

    }

    /**
     * Opens a transparent, undimmed, full-screen dialog whose edit box is preset to setText.
     * Cancel hides the keyboard and dismisses. Add, for non-blank text, fills the shared textInfo
     * and either updates the last text view in edit mode or adds a new AutofitTextRel, then opens
     * the text panel if it is closed.
     */
    public void addTextDialog(final String setText) {


        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().dimAmount = 0.0f;
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.newtext_custom_dialog_text);
        autoFitEditText = dialog.findViewById(R.id.auto_fit_edit_text);
        autoFitEditText.setText(setText);

        TextView textView = dialog.findViewById(R.id.btnCancelDialog);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideSoftKeyboard();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnAddTextSDialog).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Blank or whitespace-only text is refused with a toast and the dialog stays open.
                if (autoFitEditText.getText().toString().trim().length() > 0) {
                    removeImageViewControll();
                    hideSoftKeyboard();
                    dialog.dismiss();
                    // Style is reset to the defaults on every add, fontName back to fn1.ttf
                    // included, so a font picked earlier only changes existing selected texts, not
                    // the next new one.
                    bgColor = Color.BLACK;
                    shadowColor = Color.BLACK;
                    fontName = "fn1.ttf";
                    tColor = Color.WHITE;
                    tAlpha = 100;
                    shadowProg = 4;
                    bgDrawable = "0";
                    bgAlpha = 0;

                    // Line breaks become spaces, so the text is stored as one line.
                    String mText = autoFitEditText.getText().toString().replace("\n", " ");
                    // Centres a 200 by 100 dp box horizontally: at density 3 in a 1080 px wide
                    // parent, x = 540 - 300 = 240 and the box is 600 px wide. y subtracts the same
                    // 100 dp from half the parent height.
                    textInfo.setPOS_X((txt_stkr_rel.getWidth() / 2) - ImageUtils.dpToPx(CrossCollageActivity.this, 100));
                    textInfo.setPOS_Y((txt_stkr_rel.getHeight() / 2) - ImageUtils.dpToPx(CrossCollageActivity.this, 100));
                    textInfo.setWIDTH(ImageUtils.dpToPx(CrossCollageActivity.this, 200));
                    textInfo.setHEIGHT(ImageUtils.dpToPx(CrossCollageActivity.this, 100));
                    textInfo.setTEXT(mText);
                    textInfo.setFONT_NAME(fontName);
                    textInfo.setTEXT_COLOR(tColor);
                    textInfo.setTEXT_ALPHA(tAlpha);
                    textInfo.setSHADOW_COLOR(shadowColor);
                    textInfo.setSHADOW_PROG(shadowProg);
                    textInfo.setBG_COLOR(bgColor);
                    textInfo.setBG_DRAWABLE(bgDrawable);
                    textInfo.setBG_ALPHA(bgAlpha);
                    textInfo.setROTATION(rotation);
                    textInfo.setFIELD_TWO("");

                    // Edit mode takes the last child of txt_stkr_rel as the text being edited,
                    // updates it in place, shows its border again and then leaves edit mode.
                    if (editMode) {
                        ((AutofitTextRel) txt_stkr_rel.getChildAt(txt_stkr_rel.getChildCount() - 1))
                                .setTextInfo(textInfo, false);
                        ((AutofitTextRel) txt_stkr_rel.getChildAt(
                                txt_stkr_rel.getChildCount() - 1)).setBorderVisibility(true);
                        editMode = false;
                    } else {
                        // A new text view is attached before its info is set, then gets a unique
                        // id and this activity as its touch callback, and is selected by showing
                        // its border.
                        rl = new AutofitTextRel(CrossCollageActivity.this);
                        txt_stkr_rel.addView(rl);
                        rl.setTextInfo(textInfo, false);

                        rl.setId(View.generateViewId());
                        rl.setOnTouchCallbackListener(CrossCollageActivity.this);
                        rl.setBorderVisibility(true);

                    }

                    // The panel only animates in when it is closed; adding further text while it
                    // is open leaves it as it is.
                    if (lay_TextMain.getVisibility() == View.GONE) {
                        lay_TextMain.startAnimation(slideUp);
                        lay_TextMain.setVisibility(View.VISIBLE);
                        rb.setVisibility(View.GONE);
                        bottomshadow.setVisibility(View.GONE);
                        btnSave.setVisibility(View.INVISIBLE);
                        tittle.setText(getResources().getString(R.string.choose_fonts));

                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hide_lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                                hide_lay_TextMain.setVisibility(View.VISIBLE);
                            }
                        }, 500);


                    }


                } else {
                    Toast.makeText(CrossCollageActivity.this, getResources().getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Handles the text panel's hide button and the replace, rotate and flip buttons; any other id
     * matches no case and nothing happens.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.hide_lay_TextMain:
                onBackPressed();
                break;

            case R.id.btn_replace: {
                // Replace only shows a hint when no piece has been picked; nothing further happens
                // here in either case.
                if (pieceselected != true) {
                    Toast.makeText(this, getResources().getString(R.string.please_select_replace), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case R.id.btn_rotate: {
                // Rotating by 90 degrees needs a piece picked first; once any piece has been
                // picked, pieceselected stays true for the rest of this activity.
                if (pieceselected != true) {
                    Toast.makeText(this, getResources().getString(R.string.please_select_image), Toast.LENGTH_SHORT).show();
                } else {
                    puzzleView.rotate(90);
                }
                return;
            }
            // Flip is passed straight to the puzzle view with no selection check.
            case R.id.btn_flip_horizontal: {
                puzzleView.flipHorizontally();
                return;
            }

        }

    }

    /**
     * Applies a layout rebuilt by CrossPuzzleUtils from type, pieceSize and the given themeId,
     * with the same drawing setup as initView, then resizes the content container to the puzzle
     * view's current size with the 50 px top margin. Must run on the main thread;
     * asynchronousTask1 posts it there.
     */
    private void setpuzzle(CrossPuzzleLayout puzzleLayout, int themeId, int type) {
        puzzleView.setPuzzleLayout(CrossPuzzleUtils.getPuzzleLayout(type, pieceSize, themeId));
        puzzleView.setTouchEnable(true);
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        puzzleView.setLineSize(4);
        puzzleView.setLineColor(Color.BLACK);
        puzzleView.setSelectedLineColor(Color.BLACK);
        puzzleView.setHandleBarColor(Color.BLACK);
        puzzleView.setAnimateDuration(300);

        params = new RelativeLayout.LayoutParams(puzzleView.getWidth(), puzzleView.getHeight());
        params.setMargins(0, 50, 0, 0);
        finalbitmap.setLayoutParams(params);
        finalbitmap.invalidate();
    }

    /**
     * Request 2 is the sticker picker; its bitmap comes back as the path extra and is added at
     * full opacity 255 with isColoured 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 2 && resultCode == RESULT_OK) {

            Bitmap path = intent.getParcelableExtra("path");
            addSticker("", "", path, 255, 0);
        }

    }

    /**
     * Closes the first open panel in this order: layout list, background, text, corner panel; with
     * none open, the default back handling runs. Each branch chains animations so the bottom bar,
     * Save button and title come back only after the panel has slid out.
     */
    @Override
    public void onBackPressed() {


        if (collagerecycle.getVisibility() == View.VISIBLE) {
            // slideRight is shared by all branches, so starting it again replaces any listener an
            // earlier branch left on it.
            bgcolorapply.startAnimation(slideRight);
            slideRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bgcolorapply.setVisibility(View.GONE);
                    rb.setVisibility(View.VISIBLE);
                    bottomshadow.setVisibility(View.VISIBLE);
                    collagerecycle.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                    tittle.setText(getResources().getString(R.string.cross_collage_editor));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (bgcolorlay.getVisibility() == View.VISIBLE) {
            // Deselects every text and sticker before the background panel closes.
            removeImageViewControll();
            bgcolorapply.startAnimation(slideRight);
            slideRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bgcolorapply.setVisibility(View.GONE);
                    Animation animDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1);
                    bgcolorlay.startAnimation(animDown);
                    animDown.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bgcolorlay.setVisibility(View.GONE);
                            Animation animUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1);
                            rb.startAnimation(animUp);
                            bottomshadow.startAnimation(animUp);
                            btnSave.setVisibility(View.VISIBLE);
                            tittle.setText(getResources().getString(R.string.cross_collage_editor));
                            animUp.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    rb.setVisibility(View.VISIBLE);
                                    bottomshadow.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (lay_TextMain.getVisibility() == View.VISIBLE) {
            removeImageViewControll();
            hide_lay_TextMain.startAnimation(slideRight);
            slideRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hide_lay_TextMain.setVisibility(View.GONE);
                    lay_TextMain.startAnimation(slideDown);
                    slideDown.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            // This work runs when the slide-down starts, not when it ends, so the
                            // bottom bar rises while the text panel is still leaving.
                            lay_TextMain.setVisibility(View.GONE);
                            Animation animUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1);
                            rb.startAnimation(animUp);
                            bottomshadow.startAnimation(animUp);
                            btnSave.setVisibility(View.VISIBLE);
                            tittle.setText(getResources().getString(R.string.cross_collage_editor));
                            animUp.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    rb.setVisibility(View.VISIBLE);
                                    bottomshadow.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Any other panel still visible is dropped at once, and the apply button is hidden as
            // well.
            if (collagerecycle.getVisibility() == View.VISIBLE) {
                collagerecycle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1));
                collagerecycle.setVisibility(View.GONE);
            }

            if (bgcolorlay.getVisibility() == View.VISIBLE) {
                bgcolorlay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1));
                bgcolorlay.setVisibility(View.GONE);
            }
            if (bgcolorapply.getVisibility() == View.VISIBLE) {
                bgcolorapply.setVisibility(View.GONE);
            }

        } else if (seekbarlay.getVisibility() == View.VISIBLE) {
            bgcolorapply.startAnimation(slideRight);
            slideRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bgcolorapply.setVisibility(View.GONE);
                    seekbarlay.startAnimation(slideDown);
                    slideDown.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            seekbarlay.setVisibility(View.GONE);
                            rb.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1));
                            bottomshadow.startAnimation( AnimationUtils.loadAnimation(CrossCollageActivity.this, R.anim.slide_up1));
                            rb.setVisibility(View.VISIBLE);
                            bottomshadow.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.VISIBLE);
                            tittle.setText(getResources().getString(R.string.cross_collage_editor));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the border on every text and sticker child. A visible border is what the shadow,
     * colour and font handlers treat as selected, so this deselects everything; null txt_stkr_rel
     * is skipped.
     */
    public void removeImageViewControll() {
        if (txt_stkr_rel != null) {
            int count = txt_stkr_rel.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = txt_stkr_rel.getChildAt(i);
                if (v instanceof AutofitTextRel) {
                    ((AutofitTextRel) v).setBorderVisibility(false);
                }
                if (v instanceof ResizableStickerView) {
                    ((ResizableStickerView) v).setBorderVisibility(false);
                }

            }
        }
    }

    /**
     * Deselects everything, then adds a 140 dp square sticker that becomes the only selected item.
     * Both x and y are half the screen width minus 70 dp: at 1080 px and density 3 that is 540 -
     * 210 = 330 for each.
     */
    private void addSticker(String resId, String stkrPath, Bitmap bitmap, int opacity,
                            int isColoured) {
        removeImageViewControll();


        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.setPOS_X((displayMetrics.widthPixels / 2) - ImageUtils.dpToPx(this, 70));
        componentInfo.setPOS_Y((displayMetrics.widthPixels / 2) - ImageUtils.dpToPx(this, 70));
        componentInfo.setWIDTH(ImageUtils.dpToPx(this, 140));
        componentInfo.setHEIGHT(ImageUtils.dpToPx(this, 140));
        componentInfo.setROTATION(0f);
        componentInfo.setRES_ID(resId);
        componentInfo.setBITMAP(bitmap);

        componentInfo.setCOLORTYPE("colored");

        componentInfo.setTYPE("STICKER");

        componentInfo.setSTC_OPACITY(opacity);
        // isColoured is stored through setfeather; onActivityResult always passes 0.
        componentInfo.setfeather(isColoured);
        componentInfo.setSTKR_PATH(stkrPath);
        componentInfo.setFIELD_TWO("0,0");

        ResizableStickerView fivPOPUPWINDOW = new ResizableStickerView(this);
        // The sticker gets the usable screen size from onCreate and the content container's
        // current size as its main layout size.
        fivPOPUPWINDOW.optimizeScreen(screenWidth, screenHeight);
        fivPOPUPWINDOW.setMainLayoutWH(finalbitmap.getWidth(), finalbitmap.getHeight());
        fivPOPUPWINDOW.setComponentInfo(componentInfo);
        fivPOPUPWINDOW.setId(View.generateViewId());
        txt_stkr_rel.addView(fivPOPUPWINDOW);
        fivPOPUPWINDOW.setOnTouchCallbackListener(CrossCollageActivity.this);
        fivPOPUPWINDOW.setBorderVisibility(true);
    }

    @Override
    public void onItemClick(CrossPuzzleLayout layout, int position) {


        // Slant layouts map to type 0 and everything else to type 1. A null layout fails the
        // instanceof check and takes the type 1 branch. The position (the layout's theme) is passed
        // on as the theme id.
        if (layout instanceof SlantPuzzleLayout) {

            type = 0;

        } else {
            type = 1;

        }
        Log.e("crosscollage", "-pisiton--" + position);
        Log.e("crosscollage", "-type--" + type);
        // The type just chosen is stored in the static field and also passed explicitly to the
        // async apply.
        asynchronousTask1(layout, position, type);

    }

    /**
     * Shows the Applying HUD, waits 700 ms off the main thread, then queues setpuzzle and
     * loadPhoto on the main thread in that order, so the new layout is set before photos are
     * added. The HUD is dismissed in onPostExecute, which runs on the main thread after both.
     */
    public void asynchronousTask1(final CrossPuzzleLayout crossPuzzleLayout, final int themeId, final int type) {
        new AsyncTask<String, Void, String>() {
            @Override
            public void onPreExecute() {
                colorEffectsDialog.show();
            }

            @Override
            public String doInBackground(String... aurl) {
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {

                        setpuzzle(crossPuzzleLayout, themeId, type);
                    }
                });
                // Posted after setpuzzle's runnable on the same main queue, so it runs second.
                puzzleView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadPhoto();
                    }
                });
                return null;
            }

            @Override
            public void onPostExecute(String unused) {
                colorEffectsDialog.dismiss();
            }
        }.execute();


    }

    /**
     * Closes the text panel and its hide button; the bottom bar comes back as soon as the
     * slide-down starts.
     */
    @Override
    public void onDelete() {
        hide_lay_TextMain.startAnimation(slideRight);
        hide_lay_TextMain.setVisibility(View.GONE);
        lay_TextMain.startAnimation(slideDown);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lay_TextMain.setVisibility(View.GONE);
                rb.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1));
                rb.setVisibility(View.VISIBLE);
                bottomshadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Any touch that starts on a text or sticker first deselects every item.
     */
    @Override
    public void onTouchDown(View v) {
        removeImageViewControll();

    }

    /**
     * Only stickers get their border back on release here, which makes the touched sticker the
     * selected one.
     */
    @Override
    public void onTouchUp(View v) {
        if (v instanceof ResizableStickerView) {
            ((ResizableStickerView) v).setBorderVisibility(true);
        }

    }

    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onEdit(View v, Uri uri) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onTouchMove(View v) {

    }

    @Override
    public void onScaleDown(View v) {

    }

    @Override
    public void onScaleMove(View v) {

    }

    @Override
    public void onScaleUp(View v) {

    }

    @Override
    public void onRotateDown(View v) {

    }

    @Override
    public void onRotateMove(View v) {

    }

    @Override
    public void onRotateUp(View v) {

    }

    /**
     * Looks up the text panel, its hide button and txt_stkr_rel, and fills the font list with
     * FontsAdapter, the first font highlighted and Abc as the sample text. It also parses
     * Resource_Class.pallete into a local colour array.
     */
    private void addnewtext() {
        hide_lay_TextMain = findViewById(R.id.hide_lay_TextMain);
        hide_lay_TextMain.setOnClickListener(this);
        txt_stkr_rel = findViewById(R.id.txt_stkr_rel);
        lay_TextMain = findViewById(R.id.lay_TextMain);

        animSlideUp = Resource_Class.getAnimUp(this);
        animSlideDown = Resource_Class.getAnimDown(this);

        lay_TextMain = findViewById(R.id.lay_TextMain);

        fonts_recycler = findViewById(R.id.fonts_recycler);
        fonts_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        fonts_recycler.setAdapter(new FontsAdapter(0, this, "Abc"));

        // Color.parseColor throws IllegalArgumentException for any entry it cannot parse, which
        // would end onCreate.
        int size = Resource_Class.pallete.length;
        int[] colorPallete = new int[size];
        for (int k = 0; k < size; k++) {
            colorPallete[k] = Color.parseColor(Resource_Class.pallete[k]);
        }


    }

    /**
     * Lists every font in Resource_Class.fontss as sample text drawn in that font; lastclicked is
     * the highlighted row.
     */
    public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.MyViewHolder> {
        private int lastclicked;
        String sampleText;
        private LayoutInflater infalter;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView;

            MyViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.effect_text);
            }
        }

        Context activity;

        public FontsAdapter(int lastclicked, Context activity, String sampleText) {
            this.lastclicked = lastclicked;
            this.infalter = LayoutInflater.from(activity);
            this.sampleText = sampleText;
            this.activity = activity;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(infalter.inflate(R.layout.new_font_layout, null));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {


            // The font is loaded from assets/fonts each time a row is bound.
            holder.textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + Resource_Class.fontss[position]));
            holder.textView.setText(sampleText);
            holder.textView.setContentDescription("select font " + position);

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the highlight, redraws all rows so the old one loses it, and applies
                    // the font to the selected texts.
                    lastclicked = position;
                    notifyDataSetChanged();
                    setTextFonts(Resource_Class.fontss[position]);

                }
            });


            // Highlighted and other rows differ only in background; text colour and size are the
            // same.
            if (lastclicked == position) {

                holder.textView.setBackgroundResource(R.drawable.custombg_text);
                holder.textView.setTextColor(Color.WHITE);


                holder.textView.setTextSize(25);

            } else {
                holder.textView.setBackgroundResource(R.drawable.custombg_text2);
                holder.textView.setTextColor(Color.WHITE);

                holder.textView.setTextSize(25);


            }
        }

        @Override
        public int getItemCount() {
            return Resource_Class.fontss.length;
        }

        /**
         * Also updates the static fontName, though addTextDialog resets it before the next new
         * text is built.
         */
        private void setTextFonts(String fontname) {
            fontName = fontname;
            int count = txt_stkr_rel.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = txt_stkr_rel.getChildAt(i);
                if (v instanceof AutofitTextRel) {
                    AutofitTextRel autofitTextRel = (AutofitTextRel) v;
                    if (autofitTextRel.getBorderVisibility()) {
                        ((AutofitTextRel) v).setTextFont(fontName);
                    }
                }

            }

        }
    }

    /**
     * Applies the colour to every selected item: setTextColor on bordered text views, setColor on
     * bordered stickers. tColor and textColorSet, or stkrColorSet, keep the last colour applied.
     */
    private void updateColor(final int color) {

        int count = txt_stkr_rel.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = txt_stkr_rel.getChildAt(i);
            if (v instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) v;
                if (autofitTextRel.getBorderVisibility()) {
                    ((AutofitTextRel) v).setTextColor(color);
                    tColor = color;
                    textColorSet= color;
                }
            }
            if (v instanceof ResizableStickerView) {
                ResizableStickerView rsw = (ResizableStickerView) v;
                if (rsw.getBorderVisbilty()) {
                    ((ResizableStickerView) v).setColor(color);
                    stkrColorSet = color;
                }
            }
        }
    }
    /**
     * Shows each candidate layout as a non-touchable preview filled with the gallery bitmaps, with
     * one row highlighted. A tap reports the layout and its theme to the OnItemclick listener.
     */
    public static class PuzzleProcessAdapter extends RecyclerView.Adapter<PuzzleProcessAdapter.PuzzleProcessViewHolder> {
        int position;
        private OnItemclick onItemClickListener;
        public List<CrossPuzzleLayout> layoutData = null;

        private List<Bitmap> bitmapData = new ArrayList<>();
        /**
         * Starts at clickpos as it is when the adapter is built; later taps move it.
         */
        private int lastclicked = clickpos;

        public PuzzleProcessAdapter(List<CrossPuzzleLayout> layoutData, List<Bitmap> bitmapData, OnItemclick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;

            this.layoutData = layoutData;
            this.bitmapData = bitmapData;

        }

        @Override
        public PuzzleProcessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            PuzzleProcessViewHolder holder = new PuzzleProcessViewHolder(inflater.inflate(R.layout.collageitem_puzzle1, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(final PuzzleProcessViewHolder holder, final int position) {

            CrossPuzzleLayout puzzleLayout = layoutData.get(position);
            holder.puzzleView.setNeedDrawLine(true);
            holder.puzzleView.setNeedDrawOuterLine(true);
            holder.puzzleView.setTouchEnable(false);
            holder.puzzleView.setPuzzleLayout(puzzleLayout);

            // Only the row at lastclicked shows the selection frame; every other row hides it,
            // since rows are reused.
            if (lastclicked == position) {

                holder.selectedframe.setVisibility(View.VISIBLE);
            } else {
                holder.selectedframe.setVisibility(View.GONE);
            }


            holder.itemView.setContentDescription("Select Item " + position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                int selectedIndex = position;

                @Override
                public void onClick(View v) {

                    // The tapped layout and its theme are handed to the listener
                    CrossPuzzleLayout clickedLayout = puzzleLayout;
                    // The theme is read only from NumberSlantLayout and NumberStraightLayout; any
                    // other layout passes -1.
                    int selected = -1;
                    if (clickedLayout instanceof NumberSlantLayout) {
                        selected = ((NumberSlantLayout) clickedLayout).getTheme();
                    } else if (clickedLayout instanceof NumberStraightLayout) {
                        selected = ((NumberStraightLayout) clickedLayout).getTheme();
                    }
                    selectedIndex = 0;
                    lastclicked = position;

                    holder.selectedframe.setVisibility(View.VISIBLE);
                    // The listener receives the layout and its theme.
                    onItemClickListener.onItemClick(clickedLayout, selected);
                    // Rebinds all rows so only the new lastclicked shows its frame.
                    notifyDataSetChanged();


                }

            });
            // Same fill rule as loadPhoto: with 3 bitmaps and 4 areas the pieces are 0,1,2,0; with
            // at least as many bitmaps as areas the whole list goes to addPieces. An empty or null
            // list leaves the preview empty.
            if (bitmapData != null) {
                int size = bitmapData.size();
                if (size > 0) {
                    if (puzzleLayout.getAreaCount() > size) {
                        for (int i = 0; i < (puzzleLayout.getAreaCount()); i++) {
                            holder.puzzleView.addPiece(bitmapData.get(i % size));
                        }
                    } else {
                        holder.puzzleView.addPieces(bitmapData);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {

            // A null layout list shows no rows.
            return layoutData == null ? 0 : layoutData.size();

        }

        public class PuzzleProcessViewHolder extends RecyclerView.ViewHolder {

            SquarePuzzleView puzzleView;
            ImageView selectedframe;

            public PuzzleProcessViewHolder(View itemView) {
                super(itemView);

                puzzleView = itemView.findViewById(R.id.puzzle1);

                selectedframe = itemView.findViewById(R.id.selectioncol);
                // Hidden until onBindViewHolder decides whether this row is the selected one.
                selectedframe.setVisibility(View.GONE);


            }
        }
    }


}
