/*
 * Builds a framed photo effect around a bitmap that another screen hands over through
 * setFaceBitmap before starting this activity. Once the image view has a size, initNewBitmap
 * scales that bitmap to it, shows a blurred copy as the background and starts an ML crop task
 * whose cut-out becomes the foreground in setImg. The bottom tabs open panels for picking a frame,
 * adding stickers and setting blur and frame opacity. A chosen frame is drawn as a back layer and
 * a front layer around the cut-out. Saving draws contentRootView into a JPEG under the public
 * Pictures folder, then opens ResultActivity, sometimes after an interstitial ad.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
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
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop.MLCropAsyncTask;
import dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop.MLOnCropTaskCompleted;
import dalmevia.dalmevia.dalmevia.Util.Constant;
import dalmevia.dalmevia.dalmevia.Util.FastBlur;
import dalmevia.dalmevia.dalmevia.Util.ImageUtils;
import dalmevia.dalmevia.dalmevia.Util.SupportedClass;
import dalmevia.dalmevia.dalmevia.ads.Google_Banner;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;

import com.google.android.material.tabs.TabLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class EffectFrameActivity extends AppCompatActivity implements MenuItemClickLister, View.OnClickListener {
    /**
     * Read only in onActivityResult; nothing in this class assigns it, so whoever returns request
     * 1024 must set it first.
     */
    static Bitmap eraserResultBitmap;
    /**
     * Input image shared across activities; it must be set through setFaceBitmap before onCreate
     * runs, since onCreate and initNewBitmap read it from here.
     */
    static Bitmap faceBitmap;
    /**
     * Front frame layer, drawn over the cut-out; onMenuListClick fills it together with setBack.
     */
    public static ImageView setFront;
    RelativeLayout contentRootView;
    Context context;
    Sticker currentSticker;
    /**
     * Cut-out shown in setImg; cutMaskNew or an eraser result assigns it.
     */
    Bitmap cutBit;
    ImageView imgFace;
    LinearLayout layoutBackgroundBlur;
    LinearLayout layoutEffect;
    LinearLayout layoutThirdDivisionOption;
    NeonEffectListAdapter neonEffectListAdapter;
    /**
     * Name of the file this activity saved last; the next save deletes it, so repeated saves leave
     * only the newest file in the folder.
     */
    String oldSavedFileName;
    ProgressBar progressBar;
    RecyclerView rcNeonEffect;
    RecyclerView rcSticker;
    Uri savedImageUri;
    SeekBar sbBackgroundOpacity;
    /**
     * The input scaled to setImg's size; the blur and the crop mask are both computed from it.
     */
    Bitmap selectedBit;
    ImageView setBack;
    ImageView setImg;
    Animation slideDownAnimation;
    Animation slideUpAnimation;
    StickerView stickerView;
    TabLayout tabLayout;
    /**
     * Number of progress-timer ticks so far; it is never reset, so a second crop run carries on
     * from the old count.
     */
    int count = 0;
    boolean flag = true;
    /**
     * Lets the delayed start in onCreate call initNewBitmap at most once.
     */
    boolean isFirstTime = true;
    /**
     * Number of frame effects; onCreate adds "none" plus f_1 to f_18, 19 entries in all.
     */
    int shape = 18;
    ArrayList<String> shapeEffect = new ArrayList<>();

    /**
     * Must be called before the activity starts; a null value makes initNewBitmap skip all setup.
     */
    public static void setFaceBitmap(Bitmap faceBitmap) {
        EffectFrameActivity.faceBitmap = faceBitmap;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effect_wings);
        this.context = this;
        this.selectedBit = faceBitmap;
        // A second, delayed start: after one second it runs initNewBitmap if isFirstTime is still
        // set and selectedBit is non-null. The post queued in init does not clear isFirstTime, so
        // this can run in addition to it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EffectFrameActivity.this.setImg.post(new Runnable() {
                    public void run() {
                        if (EffectFrameActivity.this.isFirstTime && EffectFrameActivity.this.selectedBit != null) {
                            EffectFrameActivity.this.isFirstTime = false;
                            EffectFrameActivity.this.initNewBitmap();
                        }
                    }
                });
            }
        }, 1000);
        // The list must be filled before init(), because setUpBottomList hands it to the adapter;
        // index 0, "none", is the entry that clears both frame layers in onMenuListClick.
        this.shapeEffect.add("none");
        for (int i = 1; i <= this.shape; i++) {
            this.shapeEffect.add("f_" + i);
        }
        // Runs before init(), so the sticker click listener reads layoutThirdDivisionOption and
        // stickerView only at tap time, when init has set them.
        setStickerImage(30);
        init();
        setToolbarData();
        Google_Banner.Load_Google_Banner(this, (LinearLayout) findViewById(R.id.Banner_ad));
    }

    /**
     * Builds drawable ids sticker_n1 to sticker_n{num} in a three-column grid; a tap hides the
     * sticker panel and adds the chosen drawable as a new sticker.
     */
    public void setStickerImage(int num) {
        final ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 1; i <= num; i++) {
            // Drawable names must exist for 1 to num. getIdentifier returns 0 for a missing name,
            // and getDrawable would then fail when that sticker is tapped.
            arrayList.add(getResources().getIdentifier("sticker_n" + i, "drawable", getPackageName()));
        }
        this.rcSticker = findViewById(R.id.rc_sticker);
        this.rcSticker.setLayoutManager(new GridLayoutManager(this, 3));
        this.rcSticker.setAdapter(new StickerAdapter(this, arrayList, new StickerClickListener() {
            public void onStickerClick(View view, int position) {
                EffectFrameActivity.this.itemSelectFromList(EffectFrameActivity.this.layoutThirdDivisionOption, EffectFrameActivity.this.rcSticker, false);
                EffectFrameActivity.this.stickerView.addSticker(new DrawableSticker(EffectFrameActivity.this.getResources().getDrawable(arrayList.get(position))));
            }
        }));
    }

    /**
     * Scales the input to setImg's current size, so it must run after layout, which is why it is
     * always posted to setImg. It sizes contentRootView to the scaled bitmap, which makes the
     * saved image match it, and fills imgFace with a blurred copy. The blur uses the seek bar
     * progress, so progress 0 becomes 1 and 25 stays 25. Last, it starts the crop.
     */
    private void initNewBitmap() {
        Bitmap bitmap = faceBitmap;
        if (bitmap != null) {
            this.selectedBit = ImageUtils.getBitmapResize(this.context, bitmap, this.setImg.getWidth(), this.setImg.getHeight());
            // The saved image is a drawing of contentRootView, so this sets the output size, for
            // example 720 by 960 when the scaled bitmap has that size.
            this.contentRootView.setLayoutParams(new LinearLayout.LayoutParams(this.selectedBit.getWidth(), this.selectedBit.getHeight()));
            if (this.selectedBit != null && this.imgFace != null) {
                this.imgFace.setImageBitmap(new FastBlur().processBlur(this.selectedBit, 1.0f, this.sbBackgroundOpacity.getProgress() == 0 ? 1 : this.sbBackgroundOpacity.getProgress()));
            }
            // Starts the ML cut-out; its callback replaces cutBit and shows it in setImg.
            cutMaskNew();
        }
    }

    public void onResume() {
        super.onResume();
        this.flag = true;
    }

    /**
     * Order matters here: views are looked up first, setUpBottomList must run before
     * neonEffectListAdapter is used, and sbBackgroundOpacity is assigned before the posted
     * initNewBitmap reads it.
     */
    private void init() {
        findViewById(R.id.img_show_home_option).setVisibility(View.GONE);
        this.progressBar = findViewById(R.id.crop_progress_bar);
        this.stickerView = findViewById(R.id.sticker_view);
        this.contentRootView = findViewById(R.id.content_root_view);
        setFront = findViewById(R.id.set_front);
        this.setBack = findViewById(R.id.set_back);
        this.imgFace = findViewById(R.id.img_face);
        this.setImg = findViewById(R.id.set_img);
        findViewById(R.id.img_face).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (EffectFrameActivity.this.stickerView.getCurrentSticker() != null) {
                    EffectFrameActivity.this.stickerView.getCurrentSticker().release();
                }
            }
        });
        this.layoutEffect = findViewById(R.id.layout_effect);
        this.tabLayout = findViewById(R.id.tabs);
        createTabIcons();
        // Reselecting a tab repeats the select action. After back closes a panel the tab stays
        // selected, and without this, tapping it again would not reopen the panel.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
                // While the crop progress bar is visible, the focus tab only shows a warning. It
                // opens only after cropping has hidden the bar. flag is set back to true in
                // onResume.
                if (tab.getPosition() != 2) {
                    EffectFrameActivity.this.onBottomTabSelected(tab);
                } else if (EffectFrameActivity.this.progressBar.getVisibility() == View.VISIBLE) {
                    Toasty.warning(EffectFrameActivity.this, "Loading ...", Toast.LENGTH_SHORT).show();
                } else {
                    EffectFrameActivity.this.onBottomTabSelected(tab);
                    EffectFrameActivity.this.flag = false;
                }
            }

            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() != 2) {
                    EffectFrameActivity.this.onBottomTabSelected(tab);
                } else if (EffectFrameActivity.this.progressBar.getVisibility() == View.VISIBLE) {
                    Toasty.warning(EffectFrameActivity.this, "Loading ...", Toast.LENGTH_SHORT).show();
                } else {
                    EffectFrameActivity.this.onBottomTabSelected(tab);
                    EffectFrameActivity.this.flag = false;
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Horizontal strip of frame effects; its adapter is set in setUpBottomList.
        this.rcNeonEffect = findViewById(R.id.rc_neon_effect);
        this.rcNeonEffect.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.layoutBackgroundBlur = findViewById(R.id.layout_background_blur);
        setUpBottomList();
        findViewById(R.id.img_check_mark).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        this.rcSticker = findViewById(R.id.rc_sticker);
        this.rcSticker.setLayoutManager(new GridLayoutManager(this, 3));
        this.layoutThirdDivisionOption = findViewById(R.id.layout_third_division_option);
        initMainStickerView();
        this.tabLayout.setVisibility(View.VISIBLE);
        this.layoutEffect.setVisibility(View.GONE);
        this.layoutBackgroundBlur.setVisibility(View.GONE);
        // The home-option button acts as back, closing whichever panel is open.
        findViewById(R.id.img_show_home_option).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EffectFrameActivity.this.onBackPressed();
            }
        });
        // Posted so that setImg has been measured; before layout its width and height are 0, which
        // initNewBitmap would pass to the resize.
        this.neonEffectListAdapter.addData(this.shapeEffect);
        this.imgFace.setRotationY(0.0f);
        this.setImg.post(new Runnable() {
            public void run() {
                EffectFrameActivity.this.initNewBitmap();
            }
        });
        ((SeekBar) findViewById(R.id.sb_frame_opacity)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Applies one alpha to both frame layers, for example progress 50 gives 0.5; there is
            // no check that the layers hold an image.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (EffectFrameActivity.this.setBack != null && EffectFrameActivity.setFront != null) {
                    float alpha = progress * 0.01f;
                    EffectFrameActivity.this.setBack.setAlpha(alpha);
                    EffectFrameActivity.setFront.setAlpha(alpha);
                }
            }
        });
        this.sbBackgroundOpacity = findViewById(R.id.sb_background_opacity);
        this.sbBackgroundOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            // The blur is worked out once when the drag ends, not at every progress step, again
            // raising 0 to 1.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (EffectFrameActivity.this.selectedBit != null && EffectFrameActivity.this.imgFace != null) {
                    EffectFrameActivity.this.imgFace.setImageBitmap(new FastBlur().processBlur(EffectFrameActivity.this.selectedBit, 1.0f, seekBar.getProgress() == 0 ? 1 : seekBar.getProgress()));
                }
            }
        });
    }

    /**
     * The positions follow the tab order in createTabIcons. Effect (0) and blur (2) take the tab
     * bar's place and show the home-option button to go back. Stickers (1) slide up while the tab
     * bar stays.
     */
    private void onBottomTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            findViewById(R.id.img_show_home_option).setVisibility(View.VISIBLE);
            viewSlideUpDown(this.layoutEffect, this.tabLayout);
        } else if (tab.getPosition() == 1) {
            itemSelectFromList(this.layoutThirdDivisionOption, this.rcSticker, true);
        } else if (tab.getPosition() == 2) {
            findViewById(R.id.img_show_home_option).setVisibility(View.VISIBLE);
            viewSlideUpDown(this.layoutBackgroundBlur, this.tabLayout);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The static eraserResultBitmap must be set before this result arrives, or the result is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 1024 && eraserResultBitmap != null) {
            this.cutBit = eraserResultBitmap;
            this.setImg.setImageBitmap(eraserResultBitmap);
        }
    }

    /**
     * Adds effect, stickers and focus tabs, in that order; reordering them changes which panel
     * each position opens in onBottomTabSelected and in the focus check on position 2.
     */
    private void createTabIcons() {
        View effectTab = LayoutInflater.from(this).inflate(R.layout.custom_neon_tab, null);
        ((TextView) effectTab.findViewById(R.id.text)).setText(getString(R.string.txt_effect));
        ((ImageView) effectTab.findViewById(R.id.image)).setImageResource(R.drawable.ic_effect);
        this.tabLayout.addTab(this.tabLayout.newTab().setCustomView(effectTab));
        View stickerTab = LayoutInflater.from(this).inflate(R.layout.custom_neon_tab, null);
        ((TextView) stickerTab.findViewById(R.id.text)).setText(getString(R.string.txt_stickers));
        ((ImageView) stickerTab.findViewById(R.id.image)).setImageResource(R.drawable.ic_sticker);
        this.tabLayout.addTab(this.tabLayout.newTab().setCustomView(stickerTab));
        View focusTab = LayoutInflater.from(this).inflate(R.layout.custom_neon_tab, null);
        ((TextView) focusTab.findViewById(R.id.text)).setText(getString(R.string.txt_focus));
        ((ImageView) focusTab.findViewById(R.id.image)).setImageResource(R.drawable.ic_focus);
        this.tabLayout.addTab(this.tabLayout.newTab().setCustomView(focusTab));
    }

    /**
     * When isShown is true, the panel is shown with a slide-up and the list is scrolled to the top.
     * When isShown is false, it slides down and is set to GONE when the animation ends.
     */
    public void itemSelectFromList(final LinearLayout linearLayout, RecyclerView recyclerView, boolean isShown) {
        if (isShown) {
            linearLayout.setVisibility(View.VISIBLE);
            this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            linearLayout.startAnimation(this.slideUpAnimation);
            recyclerView.scrollToPosition(0);
            return;
        }
        this.slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        linearLayout.startAnimation(this.slideDownAnimation);
        // The listener is attached after startAnimation; this works because the animation starts
        // and ends in later frames on the UI thread.
        this.slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                linearLayout.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * This shows slideUp with a slide-up and slides slideDown down, then hides slideDown. Panels
     * and the tab bar swap places with it.
     */
    public void viewSlideUpDown(View slideUp, final View slideDown) {
        // slideUp has to be visible before its animation starts, or the animation would not be
        // drawn.
        slideUp.setVisibility(View.VISIBLE);
        this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideUp.startAnimation(this.slideUpAnimation);
        this.slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideDown.startAnimation(this.slideDownAnimation);
        this.slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                slideDown.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Stickers stay editable and constrained; only delete and touch-down change state here, and
     * the other callbacks only log.
     */
    private void initMainStickerView() {
        this.stickerView.setLocked(false);
        this.stickerView.setConstrained(true);
        this.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerFlipped(Sticker sticker) {
                Log.e("TAG", "onStickerFlipped");
            }

            public void onStickerAdded(Sticker sticker) {
                Log.e("TAG", "onStickerAdded");
            }

            public void onStickerClicked(Sticker sticker) {
                Log.e("TAG", "onStickerClicked");
            }

            public void onStickerDeleted(Sticker sticker) {
                // Keeps currentSticker pointing at a sticker that still exists.
                EffectFrameActivity.this.removeSticker();
                Log.e("TAG", "onStickerDeleted");
            }

            public void onStickerDragFinished(Sticker sticker) {
                Log.e("TAG", "onStickerDragFinished");
            }

            public void onStickerTouchedDown(Sticker sticker) {
                // Each touch makes the touched sticker current, so delete and the panel buttons
                // act on it.
                EffectFrameActivity.this.stickerOption(sticker);
            }

            public void onStickerZoomFinished(Sticker sticker) {
                Log.e("TAG", "onStickerZoomFinished");
            }

            public void onStickerDoubleTapped(Sticker sticker) {
                Log.e("TAG", "onDoubleTapped: double tap will be with two click");
            }
        });
    }

    /**
     * Closes the innermost open panel first, in this order: effect, blur, stickers. The sticker
     * panel closes through the close button's onClick. Only when no panel is open does back ask to
     * leave.
     */
    public void onBackPressed() {
        findViewById(R.id.img_show_home_option).setVisibility(View.GONE);
        if (this.layoutEffect.getVisibility() == View.VISIBLE) {
            viewSlideUpDown(this.tabLayout, this.layoutEffect);
        } else if (this.layoutBackgroundBlur.getVisibility() == View.VISIBLE) {
            viewSlideUpDown(this.tabLayout, this.layoutBackgroundBlur);
        } else if (this.layoutThirdDivisionOption.getVisibility() == View.VISIBLE) {
            findViewById(R.id.img_close).performClick();
        } else {
            showBackDialog();
        }
    }

    /**
     * Unlocks the view, records the sticker and passes its current index to sendToLayer.
     */
    public void stickerOption(Sticker sticker) {
        this.stickerView.setLocked(false);
        this.currentSticker = sticker;
        this.stickerView.sendToLayer(this.stickerView.getStickerPosition(sticker));
    }

    /**
     * After removal, the last remaining sticker becomes current so a further delete still has a
     * target; with none left, currentSticker stays null.
     */
    private void removeSticker() {
        this.stickerView.remove(this.currentSticker);
        this.currentSticker = null;
        if (this.stickerView.getStickerCount() != 0) {
            this.currentSticker = this.stickerView.getLastSticker();
        }
    }

    /**
     * Sets the title and wires the toolbar buttons: back asks before leaving, save starts the save
     * task.
     */
    public void setToolbarData() {
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.txt_frame_effect));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EffectFrameActivity.this.showBackDialog();
            }
        });
        final ImageView imageView = findViewById(R.id.img_save);
        findViewById(R.id.img_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The save button is disabled while a save runs, so a second tap cannot start
                // another save.
                new saveImageTaskMaking().execute();
                imageView.setClickable(false);
            }
        });
    }

    /**
     * Yes finishes the activity and No only closes the dialog; because it is cancelable, the back
     * key also dismisses it.
     */
    private void showBackDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_leave);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                EffectFrameActivity.this.finish();
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }

    /**
     * Glob.start_savebutton_click counts saves across screens. Suppose ad_show_position were 2 and
     * click_count 3: the first save opens ResultActivity at once, the second shows an interstitial
     * first, and the third opens it and resets the count to 0. Only the click_count branch resets
     * the counter. Every branch passes the saved file path as "uriImage".
     */
    public void openShareActivity() {
        Glob.start_savebutton_click++;
        if (Glob.start_savebutton_click == Glob.ad_show_position) {
            Google_Intertitial.Show_Intertitial_Ad(this);
            final Timer timer = new Timer();
            // Polls every 5 ms on the Timer's thread until the ad either was not loaded or has
            // been closed, then clears both flags, stops the timer and opens the result screen.
            timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    if (!Google_Intertitial.Load) {
                        Google_Intertitial.close = false;
                        Google_Intertitial.Load = false;
                        timer.cancel();
                        Intent intent = new Intent(EffectFrameActivity.this, ResultActivity.class);
                        intent.putExtra("uriImage", EffectFrameActivity.this.savedImageUri.toString());
                        EffectFrameActivity.this.startActivity(intent);
                    } else if (Google_Intertitial.close) {
                        Log.d("AAA", "" + Google_Intertitial.close);
                        Google_Intertitial.close = false;
                        Google_Intertitial.Load = false;
                        timer.cancel();
                        Intent intent = new Intent(EffectFrameActivity.this, ResultActivity.class);
                        intent.putExtra("uriImage", EffectFrameActivity.this.savedImageUri.toString());
                        EffectFrameActivity.this.startActivity(intent);
                    } else {
                        Log.d("AAA", "" + Google_Intertitial.close);
                    }
                }
            }, 0, 5);
        } else if (Glob.start_savebutton_click == Glob.click_count) {
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("uriImage", this.savedImageUri.toString());
            startActivity(intent);
            Glob.start_savebutton_click = 0;
        } else {
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("uriImage", this.savedImageUri.toString());
            startActivity(intent);
        }
    }

    /**
     * Passing this as the listener routes frame taps to onMenuListClick.
     */
    public void setUpBottomList() {
        this.neonEffectListAdapter = new NeonEffectListAdapter(this.context);
        this.neonEffectListAdapter.setMenuItemClickLister(this);
        this.rcNeonEffect.setAdapter(this.neonEffectListAdapter);
        this.neonEffectListAdapter.addData(this.shapeEffect);
    }

    /**
     * The adapter's item name picks the asset pair; position 3 holds "f_3", so it loads
     * spiral/back/f_3_back.png and spiral/front/f_3_front.png. Position 0 clears both layers. A
     * fresh multi-touch listener replaces the previous one on the back layer each time.
     */
    public void onMenuListClick(View view, int position) {
        if (position != 0) {
            Bitmap back = ImageUtils.getBitmapFromAsset(this.context, "spiral/back/" + this.neonEffectListAdapter.getItemList().get(position) + "_back.png");
            Bitmap front = ImageUtils.getBitmapFromAsset(this.context, "spiral/front/" + this.neonEffectListAdapter.getItemList().get(position) + "_front.png");
            this.setBack.setImageBitmap(back);
            setFront.setImageBitmap(front);
        } else {
            this.setBack.setImageResource(0);
            setFront.setImageResource(0);
        }
        this.setBack.setOnTouchListener(new DHANVINE_MultiTouchListener(this, true));
    }

    public void cutMaskNew() {
        this.progressBar = findViewById(R.id.crop_progress_bar);
        this.progressBar.setVisibility(View.VISIBLE);
        // Moves the bar forward until the crop reports back: about one tick a second for five
        // seconds, each setting progress to count times 5 (5, 10, 15, ...), and only while
        // progress is still at most 90.
        new CountDownTimer(5000, 1000) {
            public void onFinish() {
            }

            public void onTick(long millisUntilFinished) {
                EffectFrameActivity.this.count++;
                if (EffectFrameActivity.this.progressBar.getProgress() <= 90) {
                    EffectFrameActivity.this.progressBar.setProgress(EffectFrameActivity.this.count * 5);
                }
            }
        }.start();
        // The crop task receives the progress bar. Its callback builds a mask from selectedBit and
        // then shows the result.
        new MLCropAsyncTask(new MLOnCropTaskCompleted() {
            public void onTaskCompleted(Bitmap result, Bitmap org, int startX, int startY) {
                // selectedBit is read again here, so it must not be replaced while the crop runs.
                int width = EffectFrameActivity.this.selectedBit.getWidth();
                int height = EffectFrameActivity.this.selectedBit.getHeight();
                int[] pixels = new int[width * height];
                EffectFrameActivity.this.selectedBit.getPixels(pixels, 0, width, 0, 0, width, height);
                int[] pix2 = new int[width * height];
                // pix2 is a freshly allocated int array and so holds only zeros. That makes this
                // ARGB_8888 bitmap fully transparent and the same size as selectedBit. It is the
                // second input to getMask.
                Bitmap bitmapMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmapMask.setPixels(pix2, 0, width, 0, 0, width, height);
                // getMask gets selectedBit and the transparent mask, both width by height.
                EffectFrameActivity.this.cutBit = ImageUtils.getMask(EffectFrameActivity.this.context, EffectFrameActivity.this.selectedBit, bitmapMask, width, height);
                // cutBit is replaced at once by the crop result, scaled without filtering;
                // getMask's output supplies only the width and height.
                EffectFrameActivity.this.cutBit = Bitmap.createScaledBitmap(result, EffectFrameActivity.this.cutBit.getWidth(), EffectFrameActivity.this.cutBit.getHeight(), false);
                // runOnUiThread moves the view update to the UI thread whichever thread delivers
                // the callback.
                EffectFrameActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // With no dominant swatch the cut-out is treated as having found no
                        // person; the toast warns, but the bitmap is still shown.
                        if (Palette.from(EffectFrameActivity.this.cutBit).generate().getDominantSwatch() == null) {
                            Toast.makeText(EffectFrameActivity.this, EffectFrameActivity.this.getString(R.string.txt_not_detect_human), Toast.LENGTH_SHORT).show();
                        }
                        EffectFrameActivity.this.setImg.setImageBitmap(EffectFrameActivity.this.cutBit);
                    }
                });
            }
        }, this, this.progressBar).execute();
    }

    /**
     * Check mark and close behave the same. While the sticker panel is open, they record the
     * view's current sticker if none is set yet, then slide the panel away.
     */
    public void onClick(View view) {
        int id = view.getId();
        if ((id == R.id.img_check_mark || id == R.id.img_close) && this.layoutThirdDivisionOption.getVisibility() == View.VISIBLE) {
            if (this.currentSticker == null) {
                this.currentSticker = this.stickerView.getCurrentSticker();
            }
            if (this.rcSticker.getVisibility() == View.VISIBLE) {
                itemSelectFromList(this.layoutThirdDivisionOption, this.rcSticker, false);
            }
        }
    }

    /**
     * Runs the save. The pre and post steps run on the UI thread, and the drawing and file write
     * run in doInBackground.
     */
    private class saveImageTaskMaking extends AsyncTask<String, String, Exception> {
        private saveImageTaskMaking() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            EffectFrameActivity.this.findViewById(R.id.img_show_home_option).setVisibility(View.GONE);
            // Stays locked for the whole save; onPostExecute unlocks it.
            EffectFrameActivity.this.stickerView.setLocked(true);
        }

        /**
         * Draws the view at its current size; Bitmap.createBitmap throws if the width or height is
         * 0, as before layout.
         */
        public Bitmap getBitmapFromView(View view) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        }

        public Exception doInBackground(String... params) {
            EffectFrameActivity.this.contentRootView.setDrawingCacheEnabled(true);
            Bitmap bitmapFromView = getBitmapFromView(EffectFrameActivity.this.contentRootView);
            // The name is the app_file string plus the current time in milliseconds, so each save
            // gets a new file.
            String fileName = EffectFrameActivity.this.getString(R.string.app_file) + System.currentTimeMillis() + ".jpg";
            try {
                File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
                File folder = new File(pictures + "/" + Constant.Foldername);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                File outFile = new File(folder, fileName);
                // The previous file is deleted before the new one is written, and the new name is
                // recorded before the write.
                if (EffectFrameActivity.this.oldSavedFileName != null) {
                    File oldFile = new File(folder, EffectFrameActivity.this.oldSavedFileName);
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                }
                EffectFrameActivity.this.oldSavedFileName = fileName;
                FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                // JPEG at quality 100; JPEG has no alpha channel, so transparent areas are not
                // kept.
                bitmapFromView.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                SupportedClass.addImageToGallery(EffectFrameActivity.this, outFile.getAbsolutePath());
                EffectPixActivity.notifyMediaScannerService(EffectFrameActivity.this, outFile.getAbsolutePath());
                // Uri.parse of a bare path gives a URI with no scheme; openShareActivity passes it
                // on as a string.
                EffectFrameActivity.this.savedImageUri = Uri.parse(outFile.getAbsolutePath());
                EffectFrameActivity.this.contentRootView.setDrawingCacheEnabled(false);
                return null;
            } catch (Exception e) {
                EffectFrameActivity.this.contentRootView.setDrawingCacheEnabled(false);
                return e;
            } catch (Throwable th) {
                EffectFrameActivity.this.contentRootView.setDrawingCacheEnabled(false);
                throw th;
            }
        }

        public void onPostExecute(Exception exc) {
            super.onPostExecute(exc);
            EffectFrameActivity.this.findViewById(R.id.img_show_home_option).setVisibility(View.VISIBLE);
            // The save is over: the stickers can be edited and the image saved again.
            EffectFrameActivity.this.stickerView.setLocked(false);
            // Re-enables the save button that the click handler disabled, whether or not the save
            // worked.
            EffectFrameActivity.this.findViewById(R.id.img_save).setClickable(true);
            if (exc == null) {
                // Only a successful save opens the share flow; a failure shows the exception text
                // in a toast.
                EffectFrameActivity.this.openShareActivity();
            } else {
                Toast.makeText(EffectFrameActivity.this, exc.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
