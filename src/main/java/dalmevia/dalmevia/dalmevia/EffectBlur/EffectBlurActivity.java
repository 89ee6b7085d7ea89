/*
 * Lets the user paint over a photo to switch regions between a sharp copy and a
 * RenderScript-blurred copy, then save the result as a JPEG and open ResultActivity. onCreate
 * takes the sharp bitmap from the static faceBitmap, builds the blurred copy with blur(), and
 * wires the tool buttons and three seek bars. The drawing itself is held by TouchImageView, which
 * this class drives through its fields such as splashBitmap, radius, opacity, saveScale and mode.
 * Undo steps are JPEG files named canvasLog<index>.jpg in an app-private directory that
 * clearTempBitmap empties each time the drawing restarts, which happens after a blurriness change,
 * a new image or a reset.
 */
package dalmevia.dalmevia.dalmevia.EffectBlur;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import dalmevia.dalmevia.dalmevia.Activity.EffectPixActivity;
import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.Util.Constant;
import dalmevia.dalmevia.dalmevia.Util.SupportedClass;
import dalmevia.dalmevia.dalmevia.ads.Google_Banner;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Clicks for the tool buttons and progress events for all three bars go through single switch
 * statements keyed on the view id.
 */
public class EffectBlurActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The views and both bitmaps are static, so they are visible to the whole package and shared
     * across instances; each onCreate overwrites them with the new activity's views.
     */
    static TouchImageView touchImageView;
    /**
     * Blurred copy of bitmapClear at blur radius touchImageView.opacity; it is replaced whenever
     * that radius or the source image changes.
     */
    static Bitmap bitmapBlur;
    /**
     * Sharp source image; it comes from faceBitmap at start and from the picked image after
     * onPhotoTakenApp.
     */
    static Bitmap bitmapClear;
    static ImageView prView;
    /**
     * Screen size in pixels, filled in onCreate from the default display.
     */
    static int displayWidth;
    static int displayHeight;
    static SeekBar blurrinessBar;
    static SeekBar radiusBar;
    static BrushView brushView;
    public String selectedImagePath, selectedOutputPath;
    public Uri selectedImageUri;
    TextView txtimg, txtnonblur, txtblur, txtsize, txtmove;
    /**
     * Highlight for the label of the chosen tool; viewcolor turns every label back to white first.
     */
    private int theme_color;
    static SeekBar offsetBar;
    /**
     * Must be set through setFaceBitmap before this activity starts, because onCreate copies and
     * blurs it straight away.
     */
    public static Bitmap faceBitmap;
    private ImageView btnGray, btnColor, btnZoom, btnOffset, btnnewimage;
    private LinearLayout blurView;
    /**
     * Blurriness progress when the drag began, restored if the user cancels the re-blur dialog.
     */
    private int startBlurSeekbarPosition;
    /**
     * Name of the file written by this instance's last save; the next save deletes it so only the
     * newest copy stays.
     */
    private String oldSavedFileName;
    /**
     * Public Pictures subfolder for output, created in onCreate; saveImage rebuilds the same path
     * on its own.
     */
    private String imageSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + Constant.Foldername;
    RelativeLayout imageViewContainer;
    private ProgressDialog progressBlurring;
    /**
     * True while the sharp (color) tool is active and false while the blur tool is; BlurUpdater
     * only rebinds the brush source when this is false.
     */
    private boolean erase = true;
    private LinearLayout offsetLayout;
    private ImageView offsetDemo;
    /**
     * Hand icon, scaled to 120 by 120 in onCreate, drawn under the circle in the offset preview.
     */
    private Bitmap hand;

    public static void setFaceBitmap(Bitmap face) {
        EffectBlurActivity.faceBitmap = face;
    }

    /**
     * Returns a new blurred bitmap and leaves the input untouched: the input is copied to a
     * mutable ARGB_8888 bitmap that feeds the input allocation, a second bitmap of the same size
     * backs the output allocation, and copyTo moves the blurred pixels into it.
     * ScriptIntrinsicBlur accepts radii above 0 and up to 25, which the blurriness bar keeps by
     * mapping progress 0 to 24 onto 1 to 25.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int blurRadius) {
        Bitmap bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap bitmap3 = Bitmap.createBitmap(bitmap2);

        RenderScript rs = RenderScript.create(context);

        // U8_4 matches the four 8-bit channels of ARGB_8888, so the copy above has to stay in that
        // config.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allocIn = Allocation.createFromBitmap(rs, bitmap2);
        Allocation allocOut = Allocation.createFromBitmap(rs, bitmap3);
        //Set the radius of the blur
        script.setRadius(blurRadius);
        script.setInput(allocIn);

        script.forEach(allocOut);
        allocOut.copyTo(bitmap3);
        return bitmap3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws; the
        // window is shown fullscreen without a title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effect_blur);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        displayWidth = size.x;
        displayHeight = size.y;
        theme_color = Color.parseColor("#feb74a");
        imageViewContainer = findViewById(R.id.imageViewContainer);
        hand = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hand_png);
        hand = Bitmap.createScaledBitmap(hand, 120, 120, true);
        blurView = findViewById(R.id.blur_view);
        touchImageView = findViewById(R.id.drawingImageView);
        prView = findViewById(R.id.preview);
        offsetDemo = findViewById(R.id.offsetDemo);
        offsetLayout = findViewById(R.id.offsetLayout);
        // The first blurred copy uses touchImageView.opacity as its radius, and the blurriness bar
        // is later set to opacity - 1 so the two agree.
        bitmapClear = faceBitmap;
        bitmapBlur = blur(this, bitmapClear,
                touchImageView.opacity);
        ImageView save = findViewById(R.id.saveBtn);
        btnColor = findViewById(R.id.colorBtn);
        btnGray = findViewById(R.id.grayBtn);
        btnZoom = findViewById(R.id.zoomBtn);
        btnOffset = findViewById(R.id.offsetBtn);
        btnnewimage = findViewById(R.id.newBtn);
        txtimg = findViewById(R.id.TXTIMAGE);
        txtnonblur = findViewById(R.id.TXTNONBLUR);
        txtblur = findViewById(R.id.TXTBLUR);
        txtsize = findViewById(R.id.TXTSIZE);
        txtmove = findViewById(R.id.TXTMOVE);

        LinearLayout booom = findViewById(R.id.Banner_ad);

        Google_Banner.Load_Google_Banner(this, booom);

        ImageView btnNewImage = findViewById(R.id.newBtn);
        btnNewImage.setOnClickListener(this);
        ImageView btnResset = findViewById(R.id.resetBtn);
        btnResset.setOnClickListener(this);
        ImageView btnUndo = findViewById(R.id.undoBtn);
        btnUndo.setOnClickListener(this);
        ImageView btnFit = findViewById(R.id.fitBtn);
        btnFit.setOnClickListener(this);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button stops responding until this save is over.
                save.setClickable(false);
                saveImage();
            }
        });
        ImageView btnShare = findViewById(R.id.shareBtn);
        btnShare.setOnClickListener(this);
        btnColor.setOnClickListener(this);
        btnGray.setOnClickListener(this);
        btnZoom.setOnClickListener(this);
        btnOffset.setOnClickListener(this);
        btnnewimage.setOnClickListener(this);
        Button offsetOk = findViewById(R.id.offsetOk);
        offsetOk.setOnClickListener(this);
        ImageView exit = findViewById(R.id.ic_back);
        exit.setOnClickListener(this);

        offsetBar = findViewById(R.id.offsetBar);
        radiusBar = findViewById(R.id.widthSeekBar);
        blurrinessBar = findViewById(R.id.blurrinessSeekBar);
        brushView = findViewById(R.id.magnifyingView);
        // Sets the preview's radius from the bar's progress and max as the layout defines them,
        // before the lines below change both.
        brushView.setShapeRadiusRatio((float) radiusBar.getProgress() / radiusBar.getMax());
        // setProgress clamps to the current max, so the max of 300 has to be set before the radius
        // is written as progress. Otherwise a radius above the default max of 100 would be cut to
        // 100. The bars start where their mappings (progress + 50, progress + 1) give the values
        // in use.
        radiusBar.setMax(300);
        radiusBar.setProgress((int) touchImageView.radius - 50);
        // Max 24 keeps opacity, which is progress + 1, within 1 to 25. Example: progress 9 gives
        // opacity 10 and a blur radius of 10.
        blurrinessBar.setMax(24);
        blurrinessBar.setProgress(touchImageView.opacity - 1);
        offsetBar.setMax(100);
        offsetBar.setProgress(0);
        // Listeners are attached after the initial setProgress calls, so those calls do not reach
        // onProgressChanged and leave the brush unchanged.
        radiusBar.setOnSeekBarChangeListener(this);
        blurrinessBar.setOnSeekBarChangeListener(this);
        offsetBar.setOnSeekBarChangeListener(this);
        File direct = new File(imageSavePath);
        if (!direct.exists()) {
            direct.mkdirs();
        }
        // Undo files left by an earlier session are deleted before initDrawing starts the new
        // drawing, so undo cannot load a step from another image.
        clearTempBitmap();
        touchImageView.initDrawing();

        // One progress dialog, reused by every BlurUpdater run.
        progressBlurring = new ProgressDialog(this);
        final CustomDialog customDialog = new CustomDialog(this);
        // The "show" preference defaults to "yes"; CustomDialog.show only writes "no" to it
        // without calling Dialog.show, so the check passes once and no dialog window appears.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getString("show", "yes").equals("yes")) {
            customDialog.show();
        }


    }

    /**
     * ==========================================================
     * Clear temp bitmap
     * ==========================================================
     */
    static File tempDrawPathFile;
    /**
     * Starts as a path under external storage, but clearTempBitmap, which onCreate calls, replaces
     * it with the app-private directory before any undo can read it.
     */
    static String tempDrawPath = Environment.getExternalStorageDirectory().getPath() + "/Auto Background Changer";

    /**
     * Points tempDrawPathFile and tempDrawPath at the app-private imageDir and deletes each entry
     * directly inside it, which discards all undo steps. Subdirectories are not walked, and a
     * failed delete is ignored.
     */
    public void clearTempBitmap() {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // app-private directory "app_imageDir"
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        tempDrawPathFile = new File(String.valueOf(directory));
        tempDrawPath = String.valueOf(directory);
        if (!tempDrawPathFile.exists()) {
            tempDrawPathFile.mkdirs();
        }
        if (tempDrawPathFile.isDirectory()) {
            // list() returns bare names, so each is resolved against the directory before
            // deleting.
            String[] children = tempDrawPathFile.list();
            for (String child : children) {
                File file2 = new File(tempDrawPathFile, child);
                file2.delete();
            }
        }
    }

    /**
     * Resets all five tool icons and labels to white; each caller then tints the one it selects,
     * so only the chosen tool stays highlighted.
     */
    public void viewcolor() {
        btnColor.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        btnGray.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        btnOffset.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        btnZoom.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        btnnewimage.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        txtimg.setTextColor(Color.parseColor("#FFFFFF"));
        txtnonblur.setTextColor(Color.parseColor("#FFFFFF"));
        txtblur.setTextColor(Color.parseColor("#FFFFFF"));
        txtsize.setTextColor(Color.parseColor("#FFFFFF"));
        txtmove.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids with no case, such as the share button, do
        // nothing here.
        switch (view.getId()) {
            case R.id.resetBtn:
                // Reset asks for confirmation in a dialog that the back key cannot close; only its
                // two buttons dismiss it.
                final Dialog dialog_reset = new Dialog(this);
                dialog_reset.setContentView(R.layout.dialog_reset);
                dialog_reset.setCancelable(false);
                dialog_reset.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog_reset.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                TextView cancel = dialog_reset.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_reset.dismiss();
                    }
                });
                TextView reset = dialog_reset.findViewById(R.id.save);
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_reset.dismiss();
                        // Same restart sequence as BlurUpdater and onPhotoTakenApp: undo files are
                        // cleared before initDrawing, and saveScale is set to 1 before fitScreen
                        // and the paint updates.
                        clearTempBitmap();
                        touchImageView.initDrawing();
                        touchImageView.saveScale = 1;
                        touchImageView.fitScreen();
                        touchImageView.updatePreviewPaint();
                        touchImageView.updatePaintBrush();
                    }
                });
                dialog_reset.show();
                break;
            case R.id.fitBtn:
                // Resetting saveScale to 1 first makes the radius simply progress + 50; for
                // example progress 70 gives a radius of 120 for both the drawing and the brush
                // preview.
                touchImageView.saveScale = 1;
                touchImageView.radius = (float) (radiusBar.getProgress() + 50) / touchImageView.saveScale;
                brushView.setShapeRadiusRatio(((float) (radiusBar.getProgress() + 50) / touchImageView.saveScale));
                touchImageView.fitScreen();
                touchImageView.updatePreviewPaint();
                break;
            case R.id.newBtn:
                viewcolor();
                btnnewimage.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                txtimg.setTextColor(theme_color);
                Intent intent;
                // Request code 3 marks a gallery pick, which onActivityResult handles through the
                // returned content URI.
                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.txt_select_picture)), 3);
                break;
            case R.id.undoBtn:
                // Undo restores the step before the current index. Example: with currentImageIndex
                // 3 it loads canvasLog2.jpg, deletes canvasLog3.jpg and sets the index to 2; if
                // canvasLog2.jpg does not exist, nothing changes.
                String currentImage = tempDrawPath + "/canvasLog" + (touchImageView.currentImageIndex - 1) + ".jpg";
                Log.e("Current Image ", currentImage);
                if (new File(currentImage).exists()) {
                    touchImageView.drawingBitmap = null;
                    BitmapFactory.Options dfo = new BitmapFactory.Options();
                    dfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // The decoded bitmap must be mutable because it becomes the canvas's target,
                    // and Canvas rejects immutable bitmaps.
                    dfo.inMutable = true;
                    touchImageView.drawingBitmap = BitmapFactory
                            .decodeFile(currentImage, dfo);
                    touchImageView.setImageBitmap(touchImageView.drawingBitmap);
                    touchImageView.canvas.setBitmap(touchImageView.drawingBitmap);
                    File imageFile = new File(tempDrawPath + "/canvasLog" + touchImageView.currentImageIndex + ".jpg");
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    touchImageView.currentImageIndex -= 1;
                }
                break;
            case R.id.ic_back:
                showBackDialog();
                break;
            case R.id.colorBtn:
                viewcolor();
                txtnonblur.setTextColor(theme_color);
                btnColor.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                // Sharp tool: erase true records the choice for BlurUpdater, mode 0 is the
                // painting mode both tools set, and bitmapClear becomes splashBitmap before the
                // matrix and shader are refreshed.
                erase = true;
                touchImageView.mode = 0;
                touchImageView.splashBitmap = bitmapClear;
                touchImageView.updateRefMetrix();
                touchImageView.changeShaderBitmap();
                touchImageView.coloring = true;
                break;
            case R.id.zoomBtn:
                viewcolor();
                btnZoom.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                txtmove.setTextColor(theme_color);
                // Mode 1 is set only by this button; both painting tools set mode 0.
                touchImageView.mode = 1;
                break;
            case R.id.offsetBtn:
                viewcolor();
                btnOffset.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                txtsize.setTextColor(theme_color);
                // The offset panel stays open until the offsetOk button hides it.
                offsetLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.offsetOk:
                offsetLayout.setVisibility(View.INVISIBLE);
                break;

            case R.id.grayBtn:
                viewcolor();
                btnGray.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                txtblur.setTextColor(theme_color);
                // Blur tool: erase false tells BlurUpdater to rebind splashBitmap to the new
                // blurred bitmap after a blurriness change.
                erase = false;
                touchImageView.mode = 0;
                touchImageView.splashBitmap = bitmapBlur;
                touchImageView.updateRefMetrix();
                touchImageView.changeShaderBitmap();
                touchImageView.coloring = false;
                break;
        }
    }

    /**
     * Writes the drawing as a quality-100 JPEG named from the app_file string plus the current
     * time in milliseconds, registers it with the gallery and media scanner, then opens
     * ResultActivity with its absolute path under the extra "uriImage". Nothing is written when
     * drawingBitmap is null.
     */
    public void saveImage() {
        if (touchImageView.drawingBitmap != null) {
            String fileUrl = getString(R.string.app_file) + System.currentTimeMillis() + ".jpg";
            FileOutputStream fOutStream;
            try {
                File foloder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
                File filePath = new File(foloder + "/" + Constant.Foldername);
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                File out = new File(filePath, fileUrl);
                // Deletes the file from this instance's previous save, so repeated saves keep only
                // the newest image.
                if (!(oldSavedFileName == null)) {
                    File file1 = new File(filePath, oldSavedFileName);
                    if (file1.exists()) {
                        file1.delete();
                    }
                }
                oldSavedFileName = fileUrl;
                fOutStream = new FileOutputStream(out);
                touchImageView.drawingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutStream);
                fOutStream.flush();
                fOutStream.close();
                SupportedClass.addImageToGallery(this, out.getAbsolutePath());
                EffectPixActivity.notifyMediaScannerService(this, out.getAbsolutePath());

                final File savedFile = out;

                // Global save counter choosing the route to ResultActivity: at ad_show_position an
                // interstitial is shown first, at click_count the counter goes back to 0, and
                // otherwise the result opens directly.
                Glob.start_savebutton_click++;

                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                    Google_Intertitial.Show_Intertitial_Ad(this);
                    // The timer polls the interstitial's static Load and close flags every 5 ms on
                    // a background thread; it cancels itself and opens ResultActivity once the ad
                    // was loaded and then closed, or at once if no ad loaded. Both flags are
                    // cleared first so the next ad starts from false.
                    final Timer timer = new Timer();

                    TimerTask timer_add = new TimerTask() {
                        @Override
                        public void run() {

                            if (Google_Intertitial.Load) {
                                if (Google_Intertitial.close) {
                                    Log.d("AAA", "" + Google_Intertitial.close);
                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;
                                    timer.cancel();
                                    Intent intent = new Intent(EffectBlurActivity.this, ResultActivity.class);
                                    intent.putExtra("uriImage", savedFile.getAbsolutePath());
                                    startActivity(intent);
                                } else {
                                    Log.d("AAA", "" + Google_Intertitial.close);
                                }
                            } else {
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();
                                Intent intent = new Intent(EffectBlurActivity.this, ResultActivity.class);
                                intent.putExtra("uriImage", savedFile.getAbsolutePath());
                                startActivity(intent);
                            }

                        }
                    };
                    timer.scheduleAtFixedRate(timer_add, 0, 5);
                } else if (Glob.start_savebutton_click == Glob.click_count) {
                    Intent intent = new Intent(EffectBlurActivity.this, ResultActivity.class);
                    intent.putExtra("uriImage", savedFile.getAbsolutePath());
                    startActivity(intent);
                    Glob.start_savebutton_click = 0;
                } else {
                    Intent intent = new Intent(EffectBlurActivity.this, ResultActivity.class);
                    intent.putExtra("uriImage", savedFile.getAbsolutePath());
                    startActivity(intent);
                }

            } catch (Exception e) {
                // Any failure, including file errors, shows the exception text in a toast.
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            } finally {
                // Runs whether or not the write succeeded; the save button takes taps again.
                imageViewContainer.setDrawingCacheEnabled(false);
                findViewById(R.id.saveBtn).setClickable(true);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


        switch (seekBar.getId()) {
            case R.id.offsetBar:
                // Redraws a 300 by 300 preview: a green circle of radius 30 lifted by the offset
                // above the hand icon, whose top edge sits at y 150. Example: progress 40 puts the
                // circle's center at (150, 110), 40 px above the hand.
                Bitmap mutableBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(mutableBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.GREEN);
                canvas.drawCircle(150, 150 - offsetBar.getProgress(), 30, paint);
                canvas.drawBitmap(hand, 95, 150, null);
                offsetDemo.setImageBitmap(mutableBitmap);


                break;
            case R.id.widthSeekBar:
                // Brush radius is (progress + 50) / saveScale, so 50 to 350 at scale 1; at
                // saveScale 2 a progress of 100 gives 75. The preview is drawn fully opaque while
                // sizing.
                brushView.isBrushSize = true;
                brushView.brushSize.setPaintOpacity(255);
                brushView.setShapeRadiusRatio(((float) (radiusBar.getProgress() + 50) / touchImageView.saveScale));
                brushView.invalidate();
                touchImageView.radius = (float) (radiusBar.getProgress() + 50) / touchImageView.saveScale;
                touchImageView.updatePaintBrush();

                break;

            case R.id.blurrinessSeekBar:
                // Moving this bar only changes opacity, which is i + 1 and so 1 to 25, plus the
                // preview; the blurred bitmap is rebuilt only when the drag ends and the user
                // confirms. The preview's opacity takes the raw progress 0 to 24.
                brushView.isBrushSize = false;
                brushView.setShapeRadiusRatio(touchImageView.radius);
                brushView.brushSize.setPaintOpacity(blurrinessBar.getProgress());
                brushView.invalidate();
                touchImageView.opacity = i + 1;
                touchImageView.updatePaintBrush();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the matching preview as a drag begins; the offset preview is drawn here too so it
        // appears before the thumb moves.
        switch (seekBar.getId()) {
            case R.id.offsetBar:
                offsetDemo.setVisibility(View.VISIBLE);

                Bitmap mutableBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(mutableBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.GREEN);
                canvas.drawCircle(150, 150 - offsetBar.getProgress(), 30, paint);
                canvas.drawBitmap(hand, 95, 150, null);
                offsetDemo.setImageBitmap(mutableBitmap);

                break;
            case R.id.widthSeekBar:
                brushView.setVisibility(View.VISIBLE);
                break;
            case R.id.blurrinessSeekBar:
                blurView.setVisibility(View.VISIBLE);
                // Saved so Cancel in onStopTrackingTouch can put the bar back.
                startBlurSeekbarPosition = blurrinessBar.getProgress();
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // blurView is hidden when any of the three bars is released.
        blurView.setVisibility(View.INVISIBLE);
        switch (seekBar.getId()) {
            case R.id.blurrinessSeekBar:

                // Re-blurring restarts the drawing, so the user confirms first. Continue runs
                // BlurUpdater; Cancel restores the starting progress, and since the listener is
                // attached, that setProgress runs onProgressChanged and sets opacity back to the
                // old value + 1.
                final AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle("Warning");
                alertDialog1.setMessage("Changing Bluriness will lose your current drawing progress!");
                alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new BlurUpdater().execute();
                        EffectBlurActivity.this.btnColor.setBackgroundColor(getResources().getColor(R.color.selected));
                        EffectBlurActivity.this.btnGray.setBackgroundColor(Color.WHITE);
                    }
                });
                alertDialog1.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        blurrinessBar.setProgress(startBlurSeekbarPosition);

                    }
                });
                alertDialog1.show();
                break;
            case R.id.offsetBar:
                offsetDemo.setVisibility(View.INVISIBLE);
                break;
            case R.id.widthSeekBar:
                brushView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Rebuilds bitmapBlur off the UI thread behind a non-cancelable spinner, then restarts the
     * drawing on the UI thread in onPostExecute.
     */
    private class BlurUpdater extends AsyncTask<String, Integer, Bitmap> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBlurring.setMessage("Blurring...");
            progressBlurring.setIndeterminate(true);
            progressBlurring.setCancelable(false);
            progressBlurring.show();
        }

        @Override
        public Bitmap doInBackground(final String... motos) {
            // Opacity is read when the task runs, so the radius is whatever the bar held when the
            // drag ended.
            bitmapBlur = blur(getApplicationContext(),
                    bitmapClear,
                    touchImageView.opacity);
            return bitmapBlur;
        }

        @Override
        public void onProgressUpdate(Integer... vals) {
            super.onProgressUpdate(vals);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The brush source switches to the new blurred bitmap only while the blur tool is
            // active; with the sharp tool active the source is left as it is.
            if (erase == false) {
                touchImageView.splashBitmap = bitmapBlur;
                touchImageView.updateRefMetrix();
                touchImageView.changeShaderBitmap();
            }
            // Discarding undo files and calling initDrawing is what loses the current drawing, as
            // the warning dialog says.
            clearTempBitmap();
            touchImageView.initDrawing();
            touchImageView.saveScale = 1;
            touchImageView.fitScreen();
            touchImageView.updatePreviewPaint();
            touchImageView.updatePaintBrush();
            // isShowing guards against dismissing a dialog that is no longer on screen.
            if (progressBlurring.isShowing()) {
                progressBlurring.dismiss();
            }
        }
    }

    /**
     * Asks before leaving: Yes finishes the activity, while No or the back key only closes the
     * dialog. The dismiss listener does nothing.
     */
    private void showBackDialog() {
        final Dialog dialog_leave = new Dialog(this);
        dialog_leave.setCancelable(true);
        dialog_leave.setContentView(R.layout.dialog_leave);
        dialog_leave.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_leave.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txtYes = dialog_leave.findViewById(R.id.btn_yes);
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_leave.dismiss();
                finish();
            }
        });
        TextView txtNo = dialog_leave.findViewById(R.id.btn_no);
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_leave.dismiss();
            }
        });
        dialog_leave.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
        dialog_leave.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            selectedImagePath = selectedOutputPath;
            if (SupportedClass.stringIsNotEmpty(selectedImagePath)) {
                File imgFile = new File(selectedImagePath);
                if (imgFile.exists()) {
                    selectedImageUri = FileProvider.getUriForFile(this, "dalmevia.dalmevia.dalmevia.provider", imgFile);
                    onPhotoTakenApp();
                }
            }
        } else if (data == null || data.getData() == null) {
            Log.e("TAG", "");
        } else {

            if (requestCode == 3) {
                selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    // The path only decides whether onPhotoTakenApp runs; the bitmap itself is
                    // decoded from selectedImageUri.
                    selectedImagePath = Constant.convertMediaUriToPath(this, selectedImageUri);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            } else {
                selectedImagePath = selectedOutputPath;
            }
            if (SupportedClass.stringIsNotEmpty(selectedImagePath)) {
                onPhotoTakenApp();
            }
        }
    }

    /**
     * Posted to the container so it runs after layout, when getMeasuredWidth and getMeasuredHeight
     * hold real sizes for decoding the image to fit. It then rebuilds the blurred copy at the
     * current opacity and restarts the drawing at scale 1. If decoding throws IOException, the
     * stack trace is printed and the previous images stay.
     */
    public void onPhotoTakenApp() {
        imageViewContainer.post(new Runnable() {
            public void run() {
                try {
                    bitmapClear = Constant.getBitmapFromUri(EffectBlurActivity.this,
                            selectedImageUri,
                            imageViewContainer.getMeasuredWidth(), imageViewContainer.getMeasuredHeight());
                    bitmapBlur = blur(getApplicationContext(),
                            bitmapClear,
                            touchImageView.opacity);
                    clearTempBitmap();
                    touchImageView.initDrawing();
                    touchImageView.saveScale = 1;
                    touchImageView.fitScreen();
                    touchImageView.updatePreviewPaint();
                    touchImageView.updatePaintBrush();
                    btnGray.setBackgroundColor(Color.WHITE);
                    btnZoom.setBackgroundColor(Color.WHITE);
                    btnColor.setBackgroundColor(getResources().getColor(R.color.selected));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * show() is overridden to store "no" under "show" and never calls Dialog.show, so no window is
     * displayed; commit writes the preference synchronously.
     */
    class CustomDialog extends Dialog {
        Context context;

        public CustomDialog(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void show() {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(EffectBlurActivity.this);
            preferences.edit().putString("show", "no").commit();
        }


    }


}
