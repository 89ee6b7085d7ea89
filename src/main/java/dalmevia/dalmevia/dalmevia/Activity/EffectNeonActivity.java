/*
 * Lets the user place a cut-out subject over neon or shape overlays, add stickers, blur the
 * background, and save the composite as a JPEG. The source bitmap arrives through the static
 * faceBitmap before launch. After layout it is resized to the view, shown blurred as the
 * background, and passed to MLCropAsyncTask, whose result becomes the foreground cutout. Bottom
 * tabs open the effect list, the sticker grid or the blur panel. Back steps out of an open panel
 * before asking to leave. Saving draws contentRootView into a bitmap off the UI thread, writes it
 * under Pictures, then opens ResultActivity and finishes.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.Adapter.NeonEffectListAdapter;
import dalmevia.dalmevia.dalmevia.Adapter.StickerAdapter;
import dalmevia.dalmevia.dalmevia.CallBack.MenuItemClickLister;
import dalmevia.dalmevia.dalmevia.CallBack.StickerClickListener;
import dalmevia.dalmevia.dalmevia.Custom.DHANVINE_MultiTouchListener;
import dalmevia.dalmevia.dalmevia.Custom.StickerView.DrawableSticker;
import dalmevia.dalmevia.dalmevia.Custom.StickerView.Sticker;
import dalmevia.dalmevia.dalmevia.Custom.StickerView.StickerView;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop.MLCropAsyncTask;
import dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop.MLOnCropTaskCompleted;
import dalmevia.dalmevia.dalmevia.Util.Constant;
import dalmevia.dalmevia.dalmevia.Util.FastBlur;
import dalmevia.dalmevia.dalmevia.Util.ImageUtils;
import dalmevia.dalmevia.dalmevia.Util.SupportedClass;
import dalmevia.dalmevia.dalmevia.ads.Google_Banner;

import com.google.android.material.tabs.TabLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class EffectNeonActivity extends AppCompatActivity implements MenuItemClickLister, View.OnClickListener {
    /**
     * Source image shared through a static field, so it must be set with setFaceBitmap before this
     * activity starts; onCreate copies it into selectedBit.
     */
    static Bitmap faceBitmap;
    public static ImageView setFront;
    /**
     * Read in onActivityResult for request 1024; when non-null it replaces the current cutout.
     */
    public static Bitmap eraserResultBitmap;
    RelativeLayout contentRootView;
    ImageView setImg, imgFace, imgSave, setBack;
    /**
     * Name of the last JPEG written by this instance; the next save deletes that file, so only the
     * newest save is left in the folder.
     */
    String oldSavedFileName;

    ArrayList<Integer> listSticker = new ArrayList<>();
    RecyclerView rcSticker;
    LinearLayout layoutThirdDivisionOption;
    StickerView stickerView;
    Sticker currentSticker;
    DrawableSticker drawableSticker;
    Uri savedImageUri;
    ProgressBar progressBar;
    /**
     * Current foreground cutout; it is set by the crop callback or by an eraser result.
     */
    Bitmap cutBit;
    boolean flag = true;

    NeonEffectListAdapter neonEffectListAdapter;
    RecyclerView rcNeonEffect;
    Context context;
    /**
     * Guards the delayed start in onCreate so it runs initBitmapNew at most once, and only if
     * selectedBit is non-null.
     */
    boolean isFirstTime = true;
    /**
     * Starts as the raw faceBitmap and is replaced by the copy resized to setImg's size; the blur
     * and the crop both read this field.
     */
    Bitmap selectedBit;
    Animation slideUpAnimation, slideDownAnimation;
    TabLayout tabLayout;
    LinearLayout layoutEffect, layoutBackgroundBlur;
    SeekBar sbBackgroundOpacity;

    public static void setFaceBitmap(Bitmap faceBitmap) {
        EffectNeonActivity.faceBitmap = faceBitmap;
    }

    /**
     * Tick counter for the fake crop progress; it is never reset, so a second crop run starts from
     * the old count.
     */
    int mCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the no-title and fullscreen
        // setup stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_effect_neon);

        context = this;

        selectedBit = faceBitmap;
        Log.e("effectneon", "---1---");
        // Second, delayed start one second after creation; it only runs if isFirstTime is still
        // set and a source bitmap exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setImg.post(new Runnable() {
                    public void run() {
                        if (isFirstTime && selectedBit != null) {
                            isFirstTime = false;
                            initBitmapNew();
                        }
                    }
                });
            }
        }, 1000);

        // Index 0 of each list is "none", which onMenuListClick treats as clearing the overlays.
        // These lists must be filled before init(), because init clicks the neon tab and that
        // hands neonEffect to the adapter.
        neonEffect.add("none");
        shapeEffect.add("none");

        // With spiral = 57 the neon list holds "none" plus "b_1" to "b_57", 58 entries in all;
        // shapeEffect gets "none" plus "shape_1" to "shape_35", 36 entries.
        for (int i = 1; i <= spiral; i++) {
            neonEffect.add("b_" + i);
        }

        for (int i = 1; i <= shape; i++) {
            shapeEffect.add("shape_" + i);
        }

        Log.e("effectneon", "---6---");
        init();
        setToolbarData();
        Google_Banner.Load_Google_Banner(this, findViewById(R.id.Banner_ad));
    }

    /**
     * Runs from a setImg.post callback, so setImg has been laid out and its width and height can
     * be used as the resize target.
     */
    private void initBitmapNew() {
        Bitmap bitmap = faceBitmap;
        Log.e("effectneon", "---2---");
        if (bitmap != null) {
            selectedBit = ImageUtils.getBitmapResize(context, faceBitmap, setImg.getWidth(), setImg.getHeight());
            // The root is sized to the resized bitmap so that the saved capture of contentRootView
            // matches the image and nothing around it.
            contentRootView.setLayoutParams(new LinearLayout.LayoutParams(selectedBit.getWidth(), selectedBit
                    .getHeight()));
            if (selectedBit != null && imgFace != null) {
                // The background is a blurred copy of the resized image. Slider value 0 is
                // replaced by 1, so a value of 0 is never passed as the blur amount.
                imgFace.setImageBitmap(new FastBlur().processBlur(selectedBit, 1, sbBackgroundOpacity.getProgress() == 0 ? 1 : sbBackgroundOpacity.getProgress()));
                Log.e("effectneon", "---3---");
            }
            cutMaskNew();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        flag = true;
    }

    /**
     * Finds the views, builds the three bottom tabs, sets up the effect list, the sticker grid and
     * the two sliders, then schedules the first initBitmapNew after layout.
     */
    private void init() {
        findViewById(R.id.img_show_home_option).setVisibility(View.GONE);
        progressBar = findViewById(R.id.crop_progress_bar);

        imgSave = findViewById(R.id.img_save);
        stickerView = findViewById(R.id.sticker_view);
        contentRootView = findViewById(R.id.content_root_view);
        setFront = findViewById(R.id.set_front);
        setBack = findViewById(R.id.set_back);
        imgFace = findViewById(R.id.img_face);
        setImg = findViewById(R.id.set_img);
        // Tapping the background calls release() on the selected sticker, if one is selected.
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView.getCurrentSticker() != null) {
                    stickerView.getCurrentSticker().release();
                }
            }
        });

        layoutEffect = findViewById(R.id.layout_effect);
        tabLayout = findViewById(R.id.tabs);

        createTabIcons();
        tabLayout.getTabAt(0);
        // The tab listener is attached one second later, so tab events raised while the tabs are
        // being built do not open a panel.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tab 2 (blur) is refused with a toast while the crop progress bar is
                        // visible. The other tabs open at once.
                        if (tab.getPosition() != 2) {
                            onBottomTabSelected(tab);
                        } else {
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                Toasty.warning(EffectNeonActivity.this, "Loading ...", Toast.LENGTH_SHORT).show();
                            } else {
                                onBottomTabSelected(tab);
                                flag = false;
                            }

                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // Reselecting a tab follows the same rules as selecting it, so an already
                        // highlighted tab can reopen its panel after it was closed.
                        if (tab.getPosition() != 2) {
                            onBottomTabSelected(tab);
                        } else {
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                Toasty.warning(EffectNeonActivity.this, "Loading ...", Toast.LENGTH_SHORT).show();
                            } else {
                                onBottomTabSelected(tab);
                                flag = false;
                            }

                        }
                    }

                });
            }
        }, 1000);

        rcNeonEffect = findViewById(R.id.rc_neon_effect);
        rcNeonEffect.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        layoutBackgroundBlur = findViewById(R.id.layout_background_blur);

        setUpBottomList();

        findViewById(R.id.img_check_mark).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        rcSticker = findViewById(R.id.rc_sticker);
        rcSticker.setLayoutManager(new GridLayoutManager(this, 3));
        layoutThirdDivisionOption = findViewById(R.id.layout_third_division_option);

        initMainStickerView();

        // Loads 30 sticker drawables, "sticker_n1" to "sticker_n30", into the grid.
        setStickerImage(30);

        // Starting state: only the tab bar is shown and all option panels are hidden.
        tabLayout.setVisibility(View.VISIBLE);
        layoutEffect.setVisibility(View.GONE);
        layoutBackgroundBlur.setVisibility(View.GONE);

        findViewById(R.id.img_show_home_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtNeonList = findViewById(R.id.neon_effect);
        txtShapeList = findViewById(R.id.shape_effect);

        txtNeonList.setOnClickListener(this);
        txtShapeList.setOnClickListener(this);

        // Marks the neon list as selected and loads its items into the adapter, so the effect list
        // opens with neon items.
        txtNeonList.performClick();

        imgFace.setRotationY(0);
        // This run always calls initBitmapNew once setImg is laid out. It does not clear
        // isFirstTime, so the delayed start in onCreate can also run.
        setImg.post(new Runnable() {
            public void run() {
                initBitmapNew();
            }
        });

        SeekBar sbFrameOpacity = findViewById(R.id.sb_frame_opacity);
        sbFrameOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (setBack != null && setFront != null) {
                    // Slider progress is scaled by 0.01 and used as alpha for both overlay layers,
                    // so progress 50 makes back and front 0.5 opaque.
                    setBack.setAlpha((float) progress * 0.01f);
                    setFront.setAlpha((float) progress * 0.01f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbBackgroundOpacity = findViewById(R.id.sb_background_opacity);
        sbBackgroundOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Blur is recomputed only when the user lets go of the slider, not on every change,
            // since each change would re-blur the full image.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (selectedBit != null && imgFace != null) {
                    imgFace.setImageBitmap(new FastBlur().processBlur(selectedBit, 1, seekBar.getProgress() == 0 ? 1 : seekBar.getProgress()));
                }
            }
        });
    }

    /**
     * Appends one id per name to listSticker. getIdentifier returns 0 for a missing drawable name,
     * and each call adds again, so a second call would list every sticker twice.
     */
    public void setStickerImage(int num) {
        for (int i = 1; i <= num; i++) {
            Resources resources = getResources();


            listSticker.add(resources.getIdentifier("sticker_n" + i, "drawable", this.getPackageName()));

        }
        rcSticker = findViewById(R.id.rc_sticker);

        rcSticker.setLayoutManager(new GridLayoutManager(this, 3));
        StickerAdapter stickerAdapter = new StickerAdapter(EffectNeonActivity.this, listSticker, new StickerClickListener() {
            @Override
            public void onStickerClick(View view, int position) {
                // A tap hides the sticker panel first, then adds the chosen drawable as a new
                // sticker on stickerView.
                itemSelectFromList(layoutThirdDivisionOption, rcSticker, false);
                Log.e("effectneon", "-sticker---" + listSticker.size());
                Drawable drawable = getResources().getDrawable(listSticker.get(position));
                stickerView.addSticker(new DrawableSticker(drawable));
            }
        });

        rcSticker.setAdapter(stickerAdapter);
    }

    /**
     * Tab order matches createTabIcons: 0 shows the effect panel in place of the tab bar, 1 slides
     * up the sticker grid, and 2 shows the blur panel in place of the tab bar.
     */
    private void onBottomTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            findViewById(R.id.img_show_home_option).setVisibility(View.VISIBLE);
            viewSlideUpDown(layoutEffect, tabLayout);
        } else if (tab.getPosition() == 1) {
            itemSelectFromList(layoutThirdDivisionOption, rcSticker, true);
        } else if (tab.getPosition() == 2) {
            findViewById(R.id.img_show_home_option).setVisibility(View.VISIBLE);
            viewSlideUpDown(layoutBackgroundBlur, tabLayout);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1024 with RESULT_OK is handled, and only if eraserResultBitmap has
        // been set; any other result leaves the cutout unchanged.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            if (eraserResultBitmap != null) {
                cutBit = eraserResultBitmap;
                setImg.setImageBitmap(cutBit);
            }
        }
    }

    /**
     * Adds the tabs in order: effect at position 0, stickers at 1, focus at 2; onBottomTabSelected
     * and the tab-2 guard depend on this order.
     */
    private void createTabIcons() {
        View tabThree = LayoutInflater.from(this).inflate(R.layout.custom_neon_tab, null);
        TextView tabTextThree = tabThree.findViewById(R.id.text);
        tabTextThree.setText(getString(R.string.txt_effect));
        ImageView ivIconThree = tabThree.findViewById(R.id.image);
        ivIconThree.setImageResource(R.drawable.ic_effect);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabThree));

        View tabView = LayoutInflater.from(this).inflate(R.layout.custom_neon_tab, null);
        TextView tabTextView = tabView.findViewById(R.id.text);
        tabTextView.setText(getString(R.string.txt_stickers));
        ImageView ivIcon = tabView.findViewById(R.id.image);
        ivIcon.setImageResource(R.drawable.ic_sticker);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));

        View tabTwo = LayoutInflater.from(this).inflate(R.layout.custom_neon_tab, null);
        TextView tabTextTwo = tabTwo.findViewById(R.id.text);
        tabTextTwo.setText(getString(R.string.txt_focus));
        ImageView ivIconTwo = tabTwo.findViewById(R.id.image);
        ivIconTwo.setImageResource(R.drawable.ic_focus);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabTwo));
    }

    /**
     * Showing makes the panel visible, slides it up and scrolls the list to the start. Hiding
     * plays the slide-down and sets GONE only when the animation ends, so the panel stays on
     * screen while it animates.
     */
    public void itemSelectFromList(final LinearLayout linearLayout, RecyclerView recyclerView, boolean isShown) {
        if (isShown) {
            linearLayout.setVisibility(View.VISIBLE);
            slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            linearLayout.startAnimation(slideUpAnimation);
            recyclerView.scrollToPosition(0);
        } else {
            slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_down);
            linearLayout.startAnimation(slideDownAnimation);
            slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    linearLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /**
     * Swaps two views: the first becomes visible and slides up, the second slides down and is set
     * to GONE when its animation ends. Back calls it with the arguments reversed to restore the
     * tab bar.
     */
    public void viewSlideUpDown(View slideUp, View slideDown) {
        slideUp.setVisibility(View.VISIBLE);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideUp.startAnimation(slideUpAnimation);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        slideDown.startAnimation(slideDownAnimation);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideDown.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void initMainStickerView() {

        stickerView.setLocked(false);
        // Stickers can be moved, and the constrained setting is turned on for the sticker view.
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.e("TAG", "onStickerAdded");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {


            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                // A sticker deleted from the view goes through removeSticker, so currentSticker
                // does not keep pointing at the removed sticker.
                removeSticker();
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {


            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                // Touching a sticker makes it currentSticker and passes its position to
                // sendToLayer.
                stickerOption(sticker);

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        findViewById(R.id.img_show_home_option).setVisibility(View.GONE);
        if (layoutEffect.getVisibility() == View.VISIBLE) {
            viewSlideUpDown(tabLayout, layoutEffect);
        } else if (layoutBackgroundBlur.getVisibility() == View.VISIBLE) {
            viewSlideUpDown(tabLayout, layoutBackgroundBlur);
        } else if (layoutThirdDivisionOption.getVisibility() == View.VISIBLE) {
            findViewById(R.id.img_close).performClick();
        } else {
            showBackDialog();
        }
    }

    public void stickerOption(Sticker sticker) {
        stickerView.setLocked(false);
        currentSticker = sticker;
        stickerView.sendToLayer(stickerView.getStickerPosition(currentSticker));
        Log.e("TAG", "onStickerTouchedDown");
    }

    /**
     * After removal the last remaining sticker becomes current; with none left, currentSticker
     * stays null.
     */
    private void removeSticker() {
        stickerView.remove(currentSticker);
        currentSticker = null;
        if (stickerView.getStickerCount() != 0) {
            currentSticker = stickerView.getLastSticker();
        }
    }

    public void setToolbarData() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showBackDialog();
            }
        });


        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new saveImageTaskMaking().execute();
                // Disabled right after the save starts, so repeated taps do not launch a second
                // save. A failed save enables it again.
                imgSave.setClickable(false);
            }
        });
    }

    /**
     * A cancelable confirm dialog: yes dismisses it and finishes the activity, no only dismisses
     * it.
     */
    private void showBackDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_leave);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView btnYes = dialog.findViewById(R.id.btn_yes);
        TextView btnNo = dialog.findViewById(R.id.btn_no);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EffectNeonActivity.this.finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Returns null on success and the caught exception on failure, so onPostExecute chooses
     * between opening the result screen and showing the error.
     */
    private class saveImageTaskMaking extends AsyncTask<String, String, Exception> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.img_show_home_option).setVisibility(View.GONE);
            // Locks the stickers for the duration of the save so they cannot be changed while the
            // view is captured.
            stickerView.setLocked(true);

        }

        /**
         * Draws the view into a new ARGB_8888 bitmap of the same size, so the saved image includes
         * the background, the overlays, the cutout and the stickers.
         */
        public Bitmap getBitmapFromView(View view) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }

        @Override
        public Exception doInBackground(String... strings) {
            contentRootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = getBitmapFromView(contentRootView);
            // The file name is the app_file string, then the current time in milliseconds, then
            // ".jpg"; the time part keeps each save's name unique.
            String fileName = getString(R.string.app_file) + System.currentTimeMillis() + ".jpg";
            try {
                File path = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString());
                File desti = new File(path + "/" + Constant.Foldername);
                if (!desti.exists()) {
                    // Creates the output folder under the public Pictures directory on first use.
                    desti.mkdirs();
                }
                File addNewFrameFile = new File(desti, fileName);
                if (oldSavedFileName != null) {
                    File f = new File(desti, oldSavedFileName);

                    if (f.exists()) f.delete();
                }
                oldSavedFileName = fileName;
                FileOutputStream out = new FileOutputStream(addNewFrameFile);
                // Quality 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                // Registers the new file with the gallery and the media scanner, then keeps its
                // absolute path as savedImageUri for the result screen.
                SupportedClass.addImageToGallery(EffectNeonActivity.this, addNewFrameFile.getAbsolutePath());
                EffectPixActivity.notifyMediaScannerService(EffectNeonActivity.this, addNewFrameFile.getAbsolutePath());
                savedImageUri = Uri.parse(addNewFrameFile.getAbsolutePath());
                contentRootView.setDrawingCacheEnabled(false);
            } catch (Exception e) {
                contentRootView.setDrawingCacheEnabled(false);
                return e;
            } finally {
                // The finally block turns the drawing cache off on every path, including the early
                // return of the exception.
                contentRootView.setDrawingCacheEnabled(false);
            }
            return null;
        }

        @Override
        public void onPostExecute(Exception e) {
            super.onPostExecute(e);
            findViewById(R.id.img_show_home_option).setVisibility(View.VISIBLE);
            if (e == null) {
                // On success openShareActivity finishes this screen. On failure the screen stays
                // open, the stickers are unlocked and the save button works again.
                openShareActivity();
            } else {
                stickerView.setLocked(false);
                imgSave.setClickable(true);
                Toast.makeText(EffectNeonActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes the saved file path as the "uriImage" extra and finishes, so back from the result
     * screen does not return here.
     */
    public void openShareActivity() {
        Intent intent = new Intent(EffectNeonActivity.this, ResultActivity.class);
        intent.putExtra("uriImage", savedImageUri.toString());
        startActivity(intent);
        finish();
    }

    TextView txtNeonList, txtShapeList;
    ArrayList<String> neonEffect = new ArrayList<>();
    /**
     * Counts of numbered neon and shape items; the lists built in onCreate are sized by them.
     */
    int spiral = 57;

    ArrayList<String> shapeEffect = new ArrayList<>();
    int shape = 35;

    /**
     * One adapter serves both lists; the neon and shape buttons swap its data with addData.
     */
    public void setUpBottomList() {

        neonEffectListAdapter = new NeonEffectListAdapter(context);
        neonEffectListAdapter.setMenuItemClickLister(this);
        rcNeonEffect.setAdapter(neonEffectListAdapter);

        neonEffectListAdapter.addData(neonEffect);
    }

    @Override
    public void onMenuListClick(View view, final int position) {
        // The selected item name builds two asset paths. For example, "b_3" loads
        // "spiral/back/b_3_back.png" and "spiral/front/b_3_front.png", and shape items use the
        // same spiral folders. Position 0 ("none") clears both layers with resource 0.
        if (position != 0) {
            String path = "spiral/back/" + neonEffectListAdapter.getItemList().get(position) + "_back.png";
            Bitmap bitmap = ImageUtils.getBitmapFromAsset(context, path);
            path = "spiral/front/" + neonEffectListAdapter.getItemList().get(position) + "_front.png";
            Bitmap bitmapFront = ImageUtils.getBitmapFromAsset(context, path);
            setBack.setImageBitmap(bitmap);
            setFront.setImageBitmap(bitmapFront);
        } else {
            setBack.setImageResource(0);
            setFront.setImageResource(0);
        }

        // A new DHANVINE_MultiTouchListener is attached to the back layer on every selection,
        // replacing the previous one.
        setBack.setOnTouchListener(new DHANVINE_MultiTouchListener(this, true));
    }

    /**
     * Shows the progress bar, advances it with a timer while MLCropAsyncTask runs, and sets the
     * returned result as the foreground cutout.
     */
    public void cutMaskNew() {
        Log.e("effectneon", "---3.1---");
        progressBar = findViewById(R.id.crop_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        final ProgressBar progressBar3 = progressBar;

        // A five-second timer with one-second ticks. Each tick adds 5 to the bar (mCount × 5, so
        // the third tick shows 15), and progress is only set while the bar is at 90 or below.
        CountDownTimer objTime = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                mCount++;

                if (progressBar3.getProgress() <= 90)

                {
                    progressBar3.setProgress((mCount) * 5);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        objTime.start();

        // The progress bar is passed to the task as well, and the tab listener checks its
        // visibility to block the blur tab until cropping is done.
        new MLCropAsyncTask(new MLOnCropTaskCompleted() {
            @Override
            public void onTaskCompleted(Bitmap result, Bitmap org, int startX, int startY) {
                Log.e("effectneon", "---4---");
                int intWidth = selectedBit.getWidth();
                int intHeight = selectedBit.getHeight();
                int[] pixels = new int[intWidth * intHeight];

                selectedBit.getPixels(pixels, 0, intWidth, 0, 0, intWidth, intHeight);
                int[] pix2 = new int[intWidth * intHeight];
                Bitmap bitmapMask = Bitmap.createBitmap(intWidth, intHeight, Bitmap.Config.ARGB_8888);

                bitmapMask.setPixels(pix2, 0, intWidth, 0, 0, intWidth, intHeight);
                // getMask only supplies the target size; the next line replaces cutBit with the
                // crop result scaled to that width and height.
                cutBit = ImageUtils.getMask(context, selectedBit, bitmapMask, intWidth, intHeight);
                cutBit = Bitmap.createScaledBitmap(result, cutBit.getWidth(), cutBit.getHeight(), false);
                Log.e("effectneon", "---5---");
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A missing dominant swatch is taken to mean nothing was found in the
                        // cutout, and the user gets the "not detected" toast. The cutout is shown
                        // either way.
                        Palette palette = Palette.from(cutBit).generate();
                        Palette.Swatch swatch = palette.getDominantSwatch();
                        if (swatch == null) {
                            Toast.makeText(EffectNeonActivity.this, getString(R.string.txt_not_detect_human), Toast.LENGTH_SHORT).show();
                        }
                        setImg.setImageBitmap(cutBit);
                    }
                });
            }
        }, this, progressBar).execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Check mark and close share one handler: if the sticker panel is open, a null
            // currentSticker takes the view's current sticker, and the panel slides down only
            // while the grid itself is visible.
            case R.id.img_check_mark:
            case R.id.img_close:
                if (layoutThirdDivisionOption.getVisibility() == View.VISIBLE) {
                    if (currentSticker == null) {
                        currentSticker = stickerView.getCurrentSticker();
                    }

                    if (rcSticker.getVisibility() == View.VISIBLE) {
                        itemSelectFromList(layoutThirdDivisionOption, rcSticker, false);
                    }

                }
                break;

            // The neon and shape buttons load their list into the shared adapter and highlight the
            // matching button.
            case R.id.neon_effect:
                neonEffectListAdapter.addData(neonEffect);
                tabSelected(1);
                break;

            case R.id.shape_effect:
                neonEffectListAdapter.addData(shapeEffect);
                tabSelected(2);
                break;

        }
    }

    /**
     * Resets both buttons to the unselected look, then highlights button 1 (neon) or button 2
     * (shape); any other value leaves both unselected.
     */
    private void tabSelected(int edit_filter_id) {
        txtNeonList.setBackground(ContextCompat.getDrawable(this, R.drawable.bottom_tab_back_unselected));
        txtNeonList.setTextColor(ContextCompat.getColor(this, R.color.white));
        txtShapeList.setBackground(ContextCompat.getDrawable(this, R.drawable.bottom_tab_back_unselected));
        txtShapeList.setTextColor(ContextCompat.getColor(this, R.color.white));

        if (edit_filter_id == 1) {
            txtNeonList.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            txtNeonList.setBackground(ContextCompat.getDrawable(this, R.drawable.bottom_tab_back_selected));
        } else if (edit_filter_id == 2) {
            txtShapeList.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            txtShapeList.setBackground(ContextCompat.getDrawable(this, R.drawable.bottom_tab_back_selected));
        }
    }

}
