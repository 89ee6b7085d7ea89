/*
 * Shows a photo editing screen where the picture held in the static bitmap is placed under a frame
 * picked from a style list, can be recoloured, filtered and decorated with stickers, and is then
 * saved as a JPEG. onCreate wires four bottom tabs that share one rule: viewcolor resets them all,
 * then the tapped tab shows its own list and highlights itself. Filter thumbnails are built on a
 * worker thread and handed back to the UI thread. Saving draws layoutPix on the UI thread, writes
 * the file in an AsyncTask, registers it with the media store, and then openShareActivity opens
 * ResultActivity, sometimes after an interstitial ad.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.Adapter.FilterForegroundAdapter;
import dalmevia.dalmevia.dalmevia.Adapter.ListStickerCategoryAdapter;
import dalmevia.dalmevia.dalmevia.Adapter.StyleAdapter;
import dalmevia.dalmevia.dalmevia.CallBack.FilterPixItemClickListener;
import dalmevia.dalmevia.dalmevia.CallBack.PixStyleClickListener;
import dalmevia.dalmevia.dalmevia.CallBack.StickerClickListener;
import dalmevia.dalmevia.dalmevia.Custom.MultiTouchListener;
import dalmevia.dalmevia.dalmevia.Custom.StickerView.DrawableSticker;
import dalmevia.dalmevia.dalmevia.Custom.StickerView.Sticker;
import dalmevia.dalmevia.dalmevia.Custom.StickerView.StickerView;
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.Model.PathModelPix;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.Util.Constant;
import dalmevia.dalmevia.dalmevia.ads.Google_Banner;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EffectPixActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Photo handed over through setFaceBitmap before this screen starts; onCreate finishes at once
     * when it is still null.
     */
    public static Bitmap bitmap;
    /**
     * displayWidth holds the screen width in pixels; rotateImage is never assigned here, so it
     * keeps its default of 0 and that value is what reaches FilterForegroundAdapter.
     */
    int displayWidth,rotateImage;
    LinearLayout lout_effect, lout_filter, lout_sticker, lout_color;

    /**
     * Frame thumbnails for the style list; each index matches the same index in listMask, whose
     * entry gives the frame drawable shown by makePixLab.
     */
    ArrayList<PathModelPix> listIcon;
    ArrayList<PathModelPix> listMask;
    /**
     * Index of the chosen frame, which starts from the "Style" extra and is updated by the style
     * list clicks.
     */
    int pos = 0;

    FilterForegroundAdapter filterForegroundAdapter;
    RecyclerView rcStickerCategory, rcForegroundFilter, rcPixStyle;
    private int theme_color;

    /**
     * Bitmap4 is the unfiltered source copy, bitmap2 is a scratch copy that each filter works on,
     * and bitmap3 is the result shown in imgMov.
     */
    Bitmap filteredForegroundBitmap2, filteredForegroundBitmap3, filteredForegroundBitmap4;
    Sticker currentSticker;
    Animation slideUpAnimation, slideDownAnimation;
    RecyclerView rcSticker;
    RelativeLayout layoutPix;
    StickerView stickerView;
    LinearLayout layoutThirdDivisionOption;
    ImageView effect, filter, sticker, framecolor, imgMov, imgMainFrame;
    ImageView save_imageview;
    /**
     * Name of the file written by the last save in this activity; the next save deletes that file
     * before writing a new one.
     */
    String oldSavedFileName;

    TextView txeffect, txfilter, txsticker, txframecolor;

    static {
        // Loads the native library that the photofilters package uses to process images; it must
        // be loaded before any Filter is applied.
        System.loadLibrary("NativeImageProcessor");
    }

    public static void setFaceBitmap(Bitmap resource) {
        bitmap = resource;
    }

    /**
     * Asks the media scanner to index the file at path as a JPEG, with no completion callback.
     */
    public static void notifyMediaScannerService(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }
    int lastSelectedPosTab = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_effect_pixlab);


        // The metrics give displayWidth; the size of the square layouts is taken separately from
        // getSize further down.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayWidth = metrics.widthPixels;
        listIcon = new ArrayList<>();
        listMask = new ArrayList<>();

        rcPixStyle = findViewById(R.id.rc_pix_style);
        rcForegroundFilter = findViewById(R.id.rc_foreground_filter);
        rcStickerCategory = findViewById(R.id.rc_sticker_category);
        rcStickerCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerView = findViewById(R.id.sticker_view);
        imgMov = findViewById(R.id.img_mov);
        imgMainFrame = findViewById(R.id.main_frame);
        rcSticker = findViewById(R.id.rc_sticker);
        rcSticker.setLayoutManager(new GridLayoutManager(this, 3));
        imgMov.setOnTouchListener(new MultiTouchListener());

        layoutThirdDivisionOption = findViewById(R.id.layout_third_division_option);
        layoutPix = findViewById(R.id.layout_pix);

        layoutThirdDivisionOption.setVisibility(View.GONE);
        ((AppCompatImageView) findViewById(R.id.img_close)).setOnClickListener(this);
        save_imageview = findViewById(R.id.iv_save);
        ((AppCompatImageView) findViewById(R.id.img_check_mark)).setOnClickListener(this);

        // Highlight colour for the label of the selected tab; the tab icons use the
        // R.color.theme_color resource instead.
        theme_color= Color.parseColor("#feb74a");
        lout_effect=findViewById(R.id.Lout_effect);
        lout_filter=findViewById(R.id.Lout_filter);
        lout_sticker=findViewById(R.id.Lout_sticker);
        lout_color=findViewById(R.id.Lout_color);

        Google_Banner.Load_Google_Banner(this,(LinearLayout) findViewById(R.id.Banner_ad));

        effect=findViewById(R.id.effectBtn);
        filter=findViewById(R.id.filterBtn);
        sticker=findViewById(R.id.stickerBtn);
        framecolor=findViewById(R.id.framecolorBtn);

        txeffect=findViewById(R.id.TXTeffect);
        txfilter=findViewById(R.id.TXTfilter);
        txsticker=findViewById(R.id.TXTsticker);
        txframecolor=findViewById(R.id.TXTframecolr);

        //Initial State
        rcPixStyle.setVisibility(View.VISIBLE);
        rcForegroundFilter.setVisibility(View.GONE);
        rcStickerCategory.setVisibility(View.GONE);
        txeffect.setTextColor(theme_color);
        effect.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);


        // Each tab listener first calls viewcolor to hide every list and whiten every tab, so
        // exactly one tab is highlighted afterwards.
        lout_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewcolor();

                rcPixStyle.setVisibility(View.VISIBLE);
                txeffect.setTextColor(theme_color);
                effect.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);

            }
        });

        lout_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewcolor();

                rcForegroundFilter.setVisibility(View.VISIBLE);
                txfilter.setTextColor(theme_color);
                filter.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
            }
        });

        lout_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewcolor();

                rcStickerCategory.setVisibility(View.VISIBLE);
                txsticker.setTextColor(theme_color);
                sticker.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);

            }
        });

        // The colour tab shows no list; it opens the picker, and the picker's OK button recolours
        // the frame.
        lout_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewcolor();

                pickColor();
                txframecolor.setTextColor(theme_color);
                framecolor.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);


            }
        });

        initMainStickerView();


        // The default of 0 picks the first frame when the extra is missing.
        pos = getIntent().getIntExtra("Style", 0);

        // The frame lists are filled only when "FromMain" equals the gallery string, compared
        // case-insensitively; otherwise they stay empty.
        if (getIntent() != null){
            if(getIntent().hasExtra("FromMain"))
            if (getIntent().getStringExtra("FromMain").equalsIgnoreCase(getString(R.string.txt_gallery))) {

                listIcon = getIconAllFrame();
                listMask = getMaskAll();

            }
        }



        // The sticker layer and the picture layout both get a square of screen width by screen
        // width, centred, so a 1080 by 1920 screen gives two 1080 by 1080 views stacked on each
        // other.
        Point mPoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(mPoint);
        int width = mPoint.x;
        int height = mPoint.y;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerView.setLayoutParams(params);
        layoutPix.setLayoutParams(params);

        if (bitmap != null) {
            // Three mutable ARGB_8888 copies, so filtering never changes the shared static bitmap.
            filteredForegroundBitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            filteredForegroundBitmap3 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            filteredForegroundBitmap4 = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            rcPixStyle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rcForegroundFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Filter previews are built from a 128 by 128 centre-cropped thumbnail rather than the
            // full photo, which keeps the background filter pass small.
            prepareThumbnailBackground(ThumbnailUtils.extractThumbnail(bitmap, 128, 128));

            final StyleAdapter styleAdapter = new StyleAdapter(this, listIcon, new PixStyleClickListener() {
                @Override
                public void onFilterClicked(int p) {

                    // Tapping the frame that is already selected does nothing; any other index
                    // updates pos and swaps the frame drawable.
                    if (pos != p) {
                        pos = p;
                        makePixLab(listMask.get(pos));

                    }
                }
            });

            rcPixStyle.setAdapter(styleAdapter);
            // The adapter marks the frame from the intent as selected, and the list scrolls to it
            // so it is on screen.
            styleAdapter.setSelectedPos(pos);
            rcPixStyle.scrollToPosition(pos);

            save_imageview.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    saveImage();
                    // The save button is disabled until this save task is over, so repeated taps
                    // don't start more save tasks.
                    save_imageview.setClickable(false);
                }
            });

            findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBackDialog();
                }
            });

            // Loads sticker drawables named sticker_n1 through sticker_n30 into the sticker list.
            setStickerImage(30);

            rcPixStyle.getLayoutManager().scrollToPosition(pos);
            // Shows the starting frame, and the unfiltered copy goes into the movable image view
            // under it.
            makePixLab(listMask.get(pos));

            Bitmap resultBitmap = filteredForegroundBitmap3;
            imgMov.setImageBitmap(resultBitmap);


        } else {
            finish();
        }
    }

    /**
     * Resets the tab bar: hides all three lists and paints every tab icon and label white; each
     * tab listener then highlights its own.
     */
    public void viewcolor() {
        rcPixStyle.setVisibility(View.GONE);
        rcForegroundFilter.setVisibility(View.GONE);
        rcStickerCategory.setVisibility(View.GONE);

        effect.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        filter.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        sticker.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        framecolor.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        int textcolor = Color.parseColor("#FFFFFF");
        txeffect.setTextColor(textcolor);
        txfilter.setTextColor(textcolor);
        txsticker.setTextColor(textcolor);
        txframecolor.setTextColor(textcolor);

    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    /**
     * Asks before leaving: yes dismisses the dialog and closes the activity, no only dismisses,
     * and because the dialog is cancelable, back or an outside tap also dismisses it.
     */
    private void showBackDialog() {
        Log.d(TAG, "showBackDialog: ");
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_leave);

        // Widens the dialog to full width and clears the window background so only the layout's
        // own background shows.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {

            }
        });
        dialog.show();
    }


    /**
     * Builds drawable ids by name with getIdentifier, for example total_frame 3 gives sticker_n1,
     * sticker_n2 and sticker_n3, and a tap on item i adds a new DrawableSticker of
     * listSticker.get(i) to the sticker view.
     */
    public void setStickerImage(int total_frame) {

        ArrayList<Integer> listSticker = new ArrayList<>();
        for (int i = 1; i <= total_frame; i++) {
            listSticker.add(getResources().getIdentifier("sticker_n" + i, "drawable", getPackageName()));
        }

        // Looks up the sticker list again and gives it a new horizontal layout manager, replacing
        // the one set in onCreate.
        rcStickerCategory = findViewById(R.id.rc_sticker_category);
        rcStickerCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        ListStickerCategoryAdapter listStickerCategoryAdapter = new ListStickerCategoryAdapter(this, listSticker, new StickerClickListener() {
            @Override
            public void onStickerClick(View view, int listStickerCategoryPos) {

                DrawableSticker drawableSticker = new DrawableSticker(getResources().getDrawable(listSticker.get(listStickerCategoryPos)));
                stickerView.addSticker(drawableSticker);
            }
        });
        rcStickerCategory.setAdapter(listStickerCategoryAdapter);
    }

    /**
     * Opens a flower-style colour wheel; only the OK button acts, so changing the selection or
     * pressing cancel leaves the frame as it is.
     */
    public void pickColor() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(0xd4afafaf)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton(getString(R.string.txt_ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        // ImageView.setColorFilter(int) tints with SRC_ATOP, so the chosen colour
                        // covers the frame's opaque pixels and keeps its transparent ones.
                        imgMainFrame.setColorFilter(selectedColor);
                    }
                })
                .setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Shows a frame by putting the model's drawable resource id into the main frame view.
     */
    public void makePixLab(PathModelPix pathModel) {
        imgMainFrame.setImageResource(pathModel.getPathInt());
    }

    /**
     * Stickers start unlocked and constrained; touch-down makes a sticker current through
     * stickerOption, deletion goes through removeSticker, and the other callbacks only log.
     */
    private void initMainStickerView() {
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.e("TAG", "onStickerAdded");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                Log.e("TAG", "onStickerClicked");

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                removeSticker();
                Log.e("TAG", "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.e("TAG", "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                stickerOption(sticker);
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.e("TAG", "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.e("TAG", "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

                Log.e("TAG", "onDoubleTapped: double tap will be with two click");
            }
        });
    }

    /**
     * Makes the touched sticker current and passes its index in the sticker view to sendToLayer;
     * the view is unlocked again first.
     */
    public void stickerOption(Sticker sticker) {
        stickerView.setLocked(false);

        currentSticker = sticker;
        StickerView stickerView1 = stickerView;
        stickerView1.sendToLayer(stickerView1.getStickerPosition(sticker));

        Log.e("TAG", "onStickerTouchedDown");


    }

    private void removeSticker() {
        // Removes whatever sticker was last recorded as current, then clears the reference.
        stickerView.remove(currentSticker);
        currentSticker = null;
        // If stickers remain, make the last one current.
        if (stickerView.getStickerCount() != 0) {
            currentSticker = stickerView.getLastSticker();
        }
    }

    /**
     * Builds the filter previews on a new thread: the manager is cleared first so no previews from
     * a previous run remain, the unfiltered "normal" item is added, then one item per filter, and
     * processThumbs renders them all.
     */
    public void prepareThumbnailBackground(final Bitmap bitmap2) {
        Runnable r = new Runnable() {
            public void run() {
                ThumbnailsManager.clearThumbs();
                final List<ThumbnailItem> filters = new ArrayList<>();
                // The "normal" item has no filter and is added to the manager first, so it always
                // comes first (processThumbs returns it with the others).
                ThumbnailItem ti = new ThumbnailItem();
                ti.image = bitmap2;
                ti.filterName = getString(R.string.filter_normal);
                ThumbnailsManager.addThumb(ti);
                List<Filter> filterList = FilterPack.getFilterPack(EffectPixActivity.this);

                // Every filter from the pack is used except the last three; a pack of 10 filters
                // gives indices 0 to 6, which is seven previews plus the normal one.
                for (int i = 0; i < filterList.size() - 3; i++) {
                    Filter fil = filterList.get(i);
                    ti = new ThumbnailItem();
                    ti.image = bitmap2;
                    ti.filter = fil;
                    ti.filterName = fil.getName();
                    ThumbnailsManager.addThumb(ti);
                }
                filters.addAll(ThumbnailsManager.processThumbs(EffectPixActivity.this));
                // The adapter is created and attached on the UI thread, because views may only be
                // touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filterForegroundAdapter = new FilterForegroundAdapter(filters, rotateImage, new FilterPixItemClickListener() {
                            @Override
                            public void onFilterClicked(Filter filter) {
                                // Each tap starts again from the unfiltered bitmap4, so filters
                                // never stack: choosing one filter and then another shows only the
                                // second applied to the original photo.
                                filteredForegroundBitmap2 = filteredForegroundBitmap4.copy(Bitmap.Config.ARGB_8888, true);
                                filteredForegroundBitmap3 = filter.processFilter(filteredForegroundBitmap2);
                                imgMov.setImageBitmap(filteredForegroundBitmap3);
                            }
                        });
                        rcForegroundFilter.setAdapter(filterForegroundAdapter);

                    }
                });
            }
        };

        new Thread(r).start();

    }

    /**
     * isFromLeft true shows the panel, slides it up and scrolls its list back to the start; false
     * slides it down and hides it.
     */
    public void itemSelectFromList(final LinearLayout view, final RecyclerView recyclerView, boolean isFromLeft) {
        if (isFromLeft) {
            view.setVisibility(View.VISIBLE);
            slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_up);
            view.startAnimation(slideUpAnimation);
            recyclerView.scrollToPosition(0);
        } else {
            slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_down);
            view.startAnimation(slideDownAnimation);
            // The panel is hidden only when the slide-down animation ends, so the animation can
            // play on a view that is still visible.
            slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation an) {
                }

                public void onAnimationRepeat(Animation an) {
                }

                public void onAnimationEnd(Animation an) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clears both image views before the activity goes, and then asks for a garbage
        // collection.
        imgMainFrame.setImageBitmap(null);
        imgMov.setImageBitmap(null);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The check mark and close buttons do the same thing: while the third-division panel is
        // visible they make sure a current sticker is recorded and, if the sticker grid is
        // showing, slide the panel away.
        int id = v.getId();
        switch (id) {
            case R.id.img_check_mark:
                if (layoutThirdDivisionOption.getVisibility() == View.VISIBLE) {
                    if (currentSticker == null) {
                        currentSticker = stickerView.getCurrentSticker();
                    }
                    if (rcSticker.getVisibility() == View.VISIBLE)
                        itemSelectFromList(layoutThirdDivisionOption, rcSticker, false);

                }
                break;
            case R.id.img_close:
                if (layoutThirdDivisionOption.getVisibility() == View.VISIBLE) {
                    if (currentSticker == null) {
                        currentSticker = stickerView.getCurrentSticker();
                    }
                    if (rcSticker.getVisibility() == View.VISIBLE)
                        itemSelectFromList(layoutThirdDivisionOption, rcSticker, false);
                }

                break;


            default:
                break;
        }
    }

    /**
     * Saves the composed picture: the bitmap is captured in onPreExecute on the UI thread, written
     * in doInBackground, and onPostExecute unlocks the screen and either opens the result screen
     * or shows the error.
     */
    public class saveImageTaskMaking extends AsyncTask<String, String, Exception> {
        private Bitmap bmp;

        private saveImageTaskMaking() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Locks the sticker view for the length of the save; onPostExecute unlocks it whatever
            // the outcome.
            stickerView.setLocked(true);
            // This renders layoutPix at its current size (the width-by-width square set in
            // onCreate), so frame, photo and stickers are saved together. Views are drawn here,
            // on the UI thread; the background only writes the file.
            bmp = Bitmap.createBitmap(layoutPix.getWidth(), layoutPix.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            layoutPix.draw(canvas);
        }

        @Override
        public Exception doInBackground(String... strings) {


            // The new name is the app_file string followed by the current time in milliseconds and
            // ".jpg", so two saves in one activity get different names.
            String out = EffectPixActivity.this.getString(R.string.app_file) + System.currentTimeMillis() + ".jpg";
            try {
                // Files go in a subfolder named by Constant.Foldername under the public Pictures
                // directory, which is created if it does not yet exist.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
                file = new File(file + "/" + Constant.Foldername);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File file2 = new File(file, out);
                // Before the first save oldSavedFileName is null and nothing is deleted; on later
                // saves the previous file is removed, so one run of this screen leaves only its
                // latest image.
                if (oldSavedFileName != null) {
                    file2 = new File(file, oldSavedFileName);
                    if (file2.exists()) file2.delete();
                }
                oldSavedFileName = out;
                file2 = new File(file, out);

                OutputStream fOut = null;
                fOut = new FileOutputStream(file2);

                // JPEG at quality 100; JPEG has no alpha, so transparent areas of the captured
                // view come out filled.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();

                // The file is added to the media store with its path in the DATA column and also
                // sent to the media scanner.
                addImageToGallery(file2.getAbsolutePath());
                notifyMediaScannerService(EffectPixActivity.this, file2.getAbsolutePath());
                // The stored value is the plain file path parsed as a Uri, and it is what
                // ResultActivity receives under "uriImage".
                savedImageUri = Uri.parse(file2.getAbsolutePath());
                return null;


            } catch (Exception e) {
                // Any exception is returned instead of thrown, and onPostExecute shows its text in
                // a toast.
                return e;
            }
        }

        @Override
        public void onPostExecute(Exception exception) {
            super.onPostExecute(exception);
            // The save is over: the stickers can be edited and the image saved again.
            stickerView.setLocked(false);
            save_imageview.setClickable(true);
            if (exception == null) {

                // Runs only when the file was written, so savedImageUri has been set before
                // openShareActivity reads it.
                openShareActivity();
            } else {
                Toast.makeText(EffectPixActivity.this, exception.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void saveImage() {
        new saveImageTaskMaking().execute();
    }

    /**
     * Inserts a media store row with the time taken, a JPEG MIME type and the file path, and
     * returns the Uri of the new row.
     */
    public Uri addImageToGallery(final String filePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    Uri savedImageUri;

    /**
     * Counts saves in the shared Glob counter and picks how to reach ResultActivity; with
     * ad_show_position 2 and click_count 3, for example, save 1 opens it directly, save 2 shows an
     * ad first, and save 3 opens it directly and resets the counter to 0.
     */
    public void openShareActivity() {

        Glob.start_savebutton_click++;

        if(Glob.start_savebutton_click == Glob.ad_show_position)
        {
            // After asking for the ad, a timer checks every 5 ms: if the ad loaded, it waits until
            // the ad reports closed; if it did not load, it goes on at once, and both paths reset
            // the flags, cancel the timer and open ResultActivity.
            Google_Intertitial.Show_Intertitial_Ad(EffectPixActivity.this);

            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (Google_Intertitial.Load) {
                        if (Google_Intertitial.close) {
                            Log.d("AAA", "" + Google_Intertitial.close);
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            timer.cancel();
                            Intent intent = new Intent(EffectPixActivity.this, ResultActivity.class);
                            intent.putExtra("uriImage", savedImageUri.toString());
                            startActivity(intent);
                        } else {
                            Log.d("AAA", "" + Google_Intertitial.close);
                        }
                    } else {
                        Google_Intertitial.close = false;
                        Google_Intertitial.Load = false;
                        timer.cancel();
                        Intent intent = new Intent(EffectPixActivity.this, ResultActivity.class);
                        intent.putExtra("uriImage", savedImageUri.toString());
                        startActivity(intent);
                    }
                }
            }, 0, 5);
        }else if(Glob.start_savebutton_click == Glob.click_count)
        {
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("uriImage", savedImageUri.toString());
            startActivity(intent);

            // The counter is reset only on this branch, which starts the ad cycle over with the
            // next save.
            Glob.start_savebutton_click = 0;
        }else
        {
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("uriImage", savedImageUri.toString());
            startActivity(intent);
        }
    }
}
