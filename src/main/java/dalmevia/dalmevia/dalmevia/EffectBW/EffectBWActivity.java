/*
 * Runs an editor screen where the user paints between a full-color picture and a grayscale or
 * tinted copy of it, then saves the result as a JPEG. The picture must be handed over through the
 * static setFaceBitmap before onCreate. onCreate copies it into colorBitmap and derives grayBitmap
 * from it. The public static fields (bitmaps, seek bars, brushView, touchImageView, vector) are
 * read and written both here and by the drawing views. Toolbar taps go through onClick, which
 * swaps touchImageView.splashBitmap and mode, and the three seek bars drive brush radius, opacity
 * and a touch-offset preview. Undo reloads numbered canvasLog JPEGs from the app's private
 * imageDir, which clearTempBitmap empties whenever drawing restarts.
 */
package dalmevia.dalmevia.dalmevia.EffectBW;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import java.util.Vector;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements both listener interfaces so that a single onClick can dispatch most toolbar buttons
 * by view id, and a single set of seek-bar callbacks can serve all three bars.
 */
public class EffectBWActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Filled in onCreate from the default display's size in pixels; public static, so it can be
     * read without an instance.
     */
    public static int displayHeight;
    public static int displayWidth;
    /**
     * The input picture; it has to be non-null when onCreate runs, because toGrayScale immediately
     * reads its width and height.
     */
    public static Bitmap faceBitmap;
    /**
     * Name of the last JPEG this activity instance saved; saveImage deletes that file before
     * writing a new one, so repeated saves keep only the newest.
     */
    private String oldSavedFileName;
    public static void setFaceBitmap(Bitmap bitmap) {
        faceBitmap = bitmap;
    }

    public static SeekBar offsetBar;
    public static SeekBar opacityBar;
    public static SeekBar radiusBar;
    /**
     * Grayscale copy of colorBitmap; the recolor dialog overwrites it with a tinted version, and
     * reset or a new picture regenerate it.
     */
    public static Bitmap grayBitmap;
    public static TouchImageView touchImageView;
    public static ImageView prView;
    private ProgressDialog saveLoader;
    public static BrushView brushView;
    /**
     * The full-color source the color, gray and recolor tools all derive from; onPhotoTakenApp
     * replaces it when a new picture is picked.
     */
    public static Bitmap colorBitmap;
    /**
     * Hand icon scaled to 120x120 and drawn into the 300x300 offset preview at (95, 150).
     */
    private Bitmap hand;
    private int theme_color;
    /**
     * Raw Vector kept in step with touchImageView.currentImageIndex: undo removes its last
     * element, while reset and a new picture clear it.
     */
    public static Vector vector;
    private ImageView btnGray,btnOffset,btnColor,btnZoom,btnRecolor;
    private ImageView offsetDemo;
    private LinearLayout offsetLayout;
    TextView txbwcolor, txbw, txcolor, txsize, txmove;
    private Runnable runnableCode;
    private Handler handler;
    /**
     * The public Pictures value is only the initial one; onCreate replaces it with the private
     * imageDir path, and undo builds canvasLog file paths from it.
     */
    public static String tempDrawPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Auto Background Changer";
    private String imageSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Auto Background Changer";
    private RelativeLayout imageViewContainer;
    public String selectedImagePath, selectedOutputPath;
    public Uri selectedImageUri;
    /**
     * Set by clearTempBitmap to the private imageDir whose files it deletes.
     */
    public static File tempDrawPathFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform rejects the
        // title-bar change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effect_bw);

        // getDir returns the app-private "imageDir" directory and creates it if missing; snapshots
        // for undo are read from here.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        tempDrawPath = String.valueOf(directory);

        imageViewContainer = findViewById(R.id.imageViewContainer);
        saveLoader = new ProgressDialog(this);
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Video is LOADING");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.setTitle("Please wait...");
        vector = new Vector();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        displayWidth = size.x;
        displayHeight = size.y;
        // The decoded resource is replaced by a 120x120 scaled copy for the offset preview.
        hand = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hand_png);
        hand = Bitmap.createScaledBitmap(hand, 120, 120, true);
        touchImageView = findViewById(R.id.drawingImageView);
        prView = findViewById(R.id.preview);
        // colorBitmap refers to the same Bitmap object as faceBitmap rather than a copy.
        colorBitmap = faceBitmap;
        grayBitmap = toGrayScale(faceBitmap);
        offsetLayout = findViewById(R.id.offsetLayout);
        final ImageView imageView = findViewById(R.id.saveBtn);
        btnColor = findViewById(R.id.colorBtn);
        btnRecolor = findViewById(R.id.recolorBtn);
        btnGray = findViewById(R.id.grayBtn);
        btnZoom = findViewById(R.id.zoomBtn);
        btnOffset = findViewById(R.id.offsetBtn);

        offsetDemo = findViewById(R.id.offsetDemo);
        findViewById(R.id.newBtn).setOnClickListener(this);
        findViewById(R.id.resetBtn).setOnClickListener(this);
        findViewById(R.id.undoBtn).setOnClickListener(this);
        findViewById(R.id.fitBtn).setOnClickListener(this);
        txbwcolor = findViewById(R.id.Txtbwcolor);
        txbw = findViewById(R.id.Txtbw);
        txcolor = findViewById(R.id.Txtcolor);
        txsize = findViewById(R.id.Txtsize);
        txmove = findViewById(R.id.Txtmove);
        LinearLayout ll = findViewById(R.id.Banner_ad);
        Google_Banner.Load_Google_Banner(this, ll);

        // Highlight color for the label of the selected tool; viewcolor resets all labels to white
        // first.
        theme_color = Color.parseColor("#feb74a");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from starting another save while one
                // runs; saveImage re-enables it in its finally block.
                imageView.setClickable(false);
                saveImage();
            }
        });

        findViewById(R.id.shareBtn).setOnClickListener(this);
        btnColor.setOnClickListener(this);
        btnRecolor.setOnClickListener(this);
        btnGray.setOnClickListener(this);
        btnZoom.setOnClickListener(this);
        btnOffset.setOnClickListener(this);

        findViewById(R.id.offsetOk).setOnClickListener(this);
        findViewById(R.id.ic_back).setOnClickListener(this);

        offsetBar = findViewById(R.id.offsetBar);
        radiusBar = findViewById(R.id.widthSeekBar);
        opacityBar = findViewById(R.id.opacitySeekBar);
        brushView = findViewById(R.id.magnifyingView);
        // Uses the progress and max the layout gives the bar, before setMax(300) below changes the
        // range.
        brushView.setShapeRadiusRatio(((float) radiusBar.getProgress() / (float) radiusBar.getMax()));

        // setMax comes before setProgress so the initial radius isn't clamped to the default
        // maximum of 100. The bar starts where progress + 50 gives the radius in use.
        radiusBar.setMax(300);
        // For example, a radius of 80 puts the bar at 30, and the width listener maps 30 back to
        // 30 + 50 = 80 at a zoom scale of 1.
        radiusBar.setProgress((int) touchImageView.radius - 50);
        offsetBar.setProgress(0);
        // Progress 0 is valid under any max, so here the order of setProgress and setMax does not
        // matter.
        offsetBar.setMax(100);

        // With max 240 and onProgressChanged storing progress + 15, brush opacity spans 15
        // (progress 0) to 255 (progress 240).
        opacityBar.setMax(240);
        opacityBar.setProgress(touchImageView.opacity);
        // Listeners are attached only after the initial setProgress calls, so those calls do not
        // fire onProgressChanged.
        radiusBar.setOnSeekBarChangeListener(this);
        opacityBar.setOnSeekBarChangeListener(this);
        offsetBar.setOnSeekBarChangeListener(this);

        File canvasLog = new File(String.valueOf(directory));
        if (!canvasLog.exists()) {
            canvasLog.mkdirs();
        }
        // Old undo snapshots are removed before initDrawing starts a fresh drawing, so stale
        // canvasLog files cannot be loaded by undo.
        clearTempBitmap();
        touchImageView.initDrawing();
        // Stores "show" = "no" in the default shared preferences; commit writes synchronously on
        // the UI thread.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("show", "no").commit();

        update();
        // The runnable only reposts itself every 2000 ms; the loop keeps running, and keeps a
        // reference to this activity, until onDestroy removes it.
        handler = new Handler();
        runnableCode = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(runnableCode, 2000);
            }
        };
        handler.post(runnableCode);
    }
    public void update() {

    }
    /**
     * Deletes every entry directly inside imageDir, making sure the directory exists first;
     * File.delete is not recursive, so a non-empty subdirectory would remain.
     */
    public void clearTempBitmap() {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        tempDrawPathFile = new File(String.valueOf(directory));
        if (!tempDrawPathFile.exists()) {
            tempDrawPathFile.mkdirs();
        }
        // getDir and mkdirs leave a directory here, so this branch normally runs; list() returns
        // names relative to it, hence new File(parent, child).
        if (tempDrawPathFile.isDirectory()) {
            String[] children = tempDrawPathFile.list();
            for (String child : children) {
                new File(tempDrawPathFile, child).delete();
            }
        } else if (tempDrawPathFile.list() == null) {
        } else {
            String[] dirArray = tempDrawPathFile.list();
            for (String name : dirArray) {
                new File(tempDrawPathFile, name).delete();
            }
        }
    }

    /**
     * Returns a new bitmap of the same size with saturation set to 0, so each pixel becomes a
     * luminance-weighted gray; the source bitmap is left unchanged. ARGB_4444 stores 4 bits per
     * channel, so the result has at most 16 levels per channel.
     */
    public Bitmap toGrayScale(Bitmap bmpOriginal) {
        // create output bitmap
        Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(),
                bmpOriginal.getHeight(),
                Bitmap.Config.ARGB_4444);

        // create a canvas so that we can draw the new bitmap from the source bitmap
        Canvas c = new Canvas(bmpGrayscale);
        // render the source bitmap onto the canvas
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    @Override
    public void onClick(View view) {
        Log.wtf("Click : ", "Inside onclick");
        // Every case ends with return. The color, gray and recolor tools set mode 0 for painting,
        // while zoom sets mode 1. coloring records the source: -1 for full color, -2 for gray, or
        // the picked color for a tint.
        switch (view.getId()) {
            case R.id.resetBtn:
                resetImage();
                return;
            case R.id.colorBtn:
                viewcolor();
                touchImageView.mode = 0;
                btnColor.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                txbwcolor.setTextColor(theme_color);
                touchImageView.splashBitmap = colorBitmap;
                touchImageView.updateRefMetrix();
                touchImageView.changeShaderBitmap();
                touchImageView.coloring = -1;
                return;
            case R.id.offsetBtn:
                viewcolor();
                btnOffset.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                txsize.setTextColor(theme_color);
                offsetLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.undoBtn:
                // Undo steps back one snapshot: with currentImageIndex 3 it loads canvasLog2.jpg,
                // deletes canvasLog3.jpg and sets the index to 2. If the previous file is absent,
                // as with canvasLog-1.jpg at index 0, nothing changes.
                String canvasLogPath = tempDrawPath + "/canvasLog" + (touchImageView.currentImageIndex - 1) + ".jpg";
                Log.e("effectbw", "--my image--" + canvasLogPath);
                if (new File(canvasLogPath).exists()) {
                     touchImageView.drawingBitmap = null;

                    // The decoded bitmap must be mutable, because Canvas.setBitmap rejects
                    // immutable bitmaps and later strokes draw into it.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    opts.inMutable = true;

                    touchImageView.drawingBitmap = BitmapFactory.decodeFile(canvasLogPath, opts);
                     touchImageView.setImageBitmap(touchImageView.drawingBitmap);
                     touchImageView.canvas.setBitmap(touchImageView.drawingBitmap);
                    File currentImageFile = new File(tempDrawPath + "/canvasLog" + touchImageView.currentImageIndex + ".jpg");
                    if (currentImageFile.exists()) {
                        currentImageFile.delete();
                    }
                    touchImageView.currentImageIndex --;
                    // Keeps vector's length matched to the index just decremented.
                    vector.remove(vector.size() - 1);
                }
                return;
            case R.id.fitBtn:
                 // Resetting the zoom scale to 1 makes the brush radius exactly progress + 50; for
                 // example, progress 70 gives 120.
                 touchImageView.saveScale = 1.0f;
                 touchImageView.radius = ((float) (radiusBar.getProgress() + 50) / touchImageView.saveScale);
                brushView.setShapeRadiusRatio((float) (radiusBar.getProgress() + 50) / touchImageView.saveScale);
                 touchImageView.fitScreen();
                 touchImageView.updatePreviewPaint();
                return;
            case R.id.zoomBtn:
                touchImageView.mode = 1;
                viewcolor();
                btnZoom.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                txmove.setTextColor(theme_color);
                return;
            case R.id.recolorBtn:
                viewcolor();
                btnRecolor.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                txcolor.setTextColor(theme_color);
                touchImageView.mode = 0;
                // Picking a color tints the grayscale image; cancelling leaves the splash bitmap
                // as it was, though mode is already 0 and the recolor button already highlighted.
                new AmbilWarnaDialog(this, Color.parseColor("#4149b6"), true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // Starts from a fresh grayscale of colorBitmap so tints don't stack, then
                        // redraws it through a diagonal matrix that scales each channel by the
                        // picked component / 256. With the default 0xFF4149B6, a gray value of 200
                        // becomes about (51, 57, 142), with alpha scaled by 255/256.
                        grayBitmap = toGrayScale(colorBitmap);
                        Canvas canvas = new Canvas(grayBitmap);
                        Paint paint1 = new Paint();
                        paint1.setColorFilter(new ColorMatrixColorFilter(new float[]{
                                (float) ((color >> 16) & 255) / 256.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                                0.0f, (float) ((color >> 8) & 255) / 256.0f, 0.0f, 0.0f, 0.0f,
                                0.0f, 0.0f, (float) (color & 255) / 256.0f, 0.0f, 0.0f,
                                0.0f, 0.0f, 0.0f, (float) ((color >> 24) & 255) / 256.0f, 0.0f}));
                        canvas.drawBitmap(grayBitmap, 0.0f, 0.0f, paint1);
                        touchImageView.splashBitmap = grayBitmap;
                        touchImageView.updateRefMetrix();
                        touchImageView.changeShaderBitmap();
                        touchImageView.coloring = color;
                    }
                }).show();
                return;
            case R.id.grayBtn:
                viewcolor();
                touchImageView.mode = 0;
                btnGray.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);
                txbw.setTextColor(theme_color);
                // Builds a new grayscale rather than reusing grayBitmap, which a previous recolor
                // may have tinted.
                touchImageView.splashBitmap = toGrayScale(colorBitmap);
                touchImageView.updateRefMetrix();
                touchImageView.changeShaderBitmap();
                touchImageView.coloring = -2;
                return;
            case R.id.newBtn:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Request code 3 is matched in onActivityResult, which reads the picked image from
                // data.getData().
                startActivityForResult(Intent.createChooser(intent, getString(R.string.txt_select_picture)), 3);
                return;
            case R.id.ic_back:
                showBackDialog();
                return;
            case R.id.offsetOk:
                offsetLayout.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Sets all five tool icons and their labels to white; callers then highlight just the chosen
     * tool.
     */
    public void viewcolor() {
        btnColor.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        btnRecolor.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        btnGray.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        btnZoom.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        btnOffset.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        int Whitecolor = Color.parseColor("#FFFFFF");
        txbwcolor.setTextColor(Whitecolor);
        txbw.setTextColor(Whitecolor);
        txcolor.setTextColor(Whitecolor);
        txsize.setTextColor(Whitecolor);
        txmove.setTextColor(Whitecolor);
    }

    /**
     * Does nothing when there is no drawing bitmap. Otherwise it writes a full-quality JPEG named
     * from the app_file string plus the current milliseconds, then opens ResultActivity with the
     * file's absolute path. A shared save counter in Glob decides whether an interstitial ad is
     * shown first.
     */
    public void saveImage() {
        String fileName;
        if (touchImageView.drawingBitmap != null) {
            fileName = (getString(R.string.app_file) + System.currentTimeMillis() + ".jpg");
            try {
                File filepath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()); // get the root dir of image which is picture
                File dir = new File(filepath + "/" + Constant.Foldername); // create a folder under picture folder

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File image = new File(dir, fileName);

                // The previous save is removed, and oldSavedFileName updated, before the new file
                // is written, so a failed write leaves neither image in place.
                if (oldSavedFileName != null) {
                    File oldFile = new File(dir, oldSavedFileName);
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                }
                oldSavedFileName = fileName;

                try {
                    FileOutputStream out = new FileOutputStream(image.getAbsoluteFile());
                    touchImageView.drawingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    // A failed write returns before the media scan and navigation; the finally
                    // block still runs, so the save button becomes clickable again.
                    return;
                }

                // Asks the media scanner to index the new file so that gallery apps can list it.
                EffectPixActivity.notifyMediaScannerService(EffectBWActivity.this, image.getAbsolutePath());
                ++Glob.start_savebutton_click;

                // The ad position is tested before click_count, so if both hold the same value the
                // ad branch wins. Only the click_count branch resets the counter to 0.
                if(Glob.start_savebutton_click == Glob.ad_show_position)
                {
                    Google_Intertitial.Show_Intertitial_Ad(EffectBWActivity.this);
                    final Timer timer = new Timer();
                    final File finalImage = image;
                    // Polls every 5 ms on the Timer's thread. If an ad reported Load, it waits
                    // until close is set, clears both flags and opens the result. If nothing
                    // loaded, it opens the result on the first run. In both cases the timer then
                    // cancels itself.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if( Google_Intertitial.Load ) {
                                if( Google_Intertitial.close ) {
                                    Log.d("AAA",""+Google_Intertitial.close);
                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;
                                    timer.cancel();
                                    Intent intent = new Intent(EffectBWActivity.this, ResultActivity.class);
                                    intent.putExtra("uriImage",finalImage.getAbsolutePath());
                                    startActivity(intent);
                                }
                                else
                                {
                                    Log.d("AAA",""+Google_Intertitial.close);
                                }
                            } else {
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();
                                Intent intent = new Intent(EffectBWActivity.this, ResultActivity.class);
                                intent.putExtra("uriImage",finalImage.getAbsolutePath());
                                startActivity(intent);
                            }
                        }
                    }, 0, 5);
                }
                else if(Glob.start_savebutton_click == Glob.click_count)
                {
                    Intent intent = new Intent(this, ResultActivity.class);
                    intent.putExtra("uriImage",image.getAbsolutePath());
                    this.startActivity(intent);
                    Glob.start_savebutton_click = 0;
                }
                else {
                    Intent intent = new Intent(this, ResultActivity.class);
                    intent.putExtra("uriImage",image.getAbsolutePath());
                    this.startActivity(intent);
                }

            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            } finally {
                // Runs whether the save succeeded or threw; the save button takes taps again.
                imageViewContainer.setDrawingCacheEnabled(false);
                findViewById(R.id.saveBtn).setClickable(true);
            }
        }
    }

    /**
     * Asks for confirmation before discarding the drawing. The "save" button in the dialog
     * performs the reset, running the same rebuild sequence as onPhotoTakenApp but keeping the
     * current colorBitmap.
     */
    public void resetImage() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reset);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {

             @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Regenerates the untinted grayscale and clears the undo snapshots before
                // initDrawing, then resets the zoom to 1 and refreshes the preview and brush
                // paints.
                grayBitmap = toGrayScale(colorBitmap);
                clearTempBitmap();
                 touchImageView.initDrawing();
                 touchImageView.saveScale = 1.0f;
                 touchImageView.fitScreen();
                 touchImageView.updatePreviewPaint();
                 touchImageView.updatePaintBrush();
                vector.clear();
            }
        });
        dialog.show();
    }


    /**
     * Does not call super, so back only leaves the screen through the dialog's yes button.
     */
    public void onBackPressed() {
        showBackDialog();
    }

    /**
     * The offset bar redraws a 300x300 preview with a green circle of radius 30 at (150, 150 -
     * progress) above the hand icon. For example, progress 40 puts the circle's centre at y = 110,
     * 40 pixels above the hand's top edge at y = 150.
     */
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.offsetBar:
                Bitmap osbitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                Bitmap mutableBitmap2 = osbitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas2 = new Canvas(mutableBitmap2);
                Paint sp = new Paint(Paint.ANTI_ALIAS_FLAG);
                sp.setColor(Color.GREEN);
                canvas2.drawCircle(150, 150 - offsetBar.getProgress(), 30, sp);
                canvas2.drawBitmap(hand, 95, 150, null);
                offsetDemo.setImageBitmap(mutableBitmap2);
                return;
            case R.id.opacitySeekBar:
                // Opacity changes show the brush preview at raw progress (0–240), while the paint
                // brush stores progress + 15.
                brushView.isBrushSize = false;
                brushView.setShapeRadiusRatio( touchImageView.radius);
                brushView.brushSize.setPaintOpacity(opacityBar.getProgress());
                brushView.invalidate();
                 touchImageView.opacity = i + 15;
                 touchImageView.updatePaintBrush();
                return;
            case R.id.widthSeekBar:
                // The radius is progress + 50 divided by the current zoom scale; for example,
                // progress 150 at saveScale 2 gives 100.
                brushView.isBrushSize = true;
                brushView.brushSize.setPaintOpacity(255);
                brushView.setShapeRadiusRatio((float) (radiusBar.getProgress() + 50) / touchImageView.saveScale);

                Log.wtf("radious :", "" + (radiusBar.getProgress()));
                brushView.invalidate();
                touchImageView.radius = ((float) (radiusBar.getProgress() + 50) / touchImageView.saveScale);
                touchImageView.updatePaintBrush();
                return;
            default:
                return;
        }

    }


    /**
     * Cancelable confirmation dialog: yes dismisses it and finishes the activity, and no only
     * dismisses it.
     */
    private void showBackDialog() {
        final Dialog dialog = new Dialog(EffectBWActivity.this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_leave);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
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
     * Request code 2 with RESULT_OK reads selectedOutputPath and wraps it in a FileProvider URI
     * under this app's authority. For other requests with a data URI, code 3 resolves the URI to a
     * path and any other code falls back to selectedOutputPath. A non-empty path then triggers
     * onPhotoTakenApp, which loads from selectedImageUri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == RESULT_OK) && (requestCode == 2)) {
            selectedImagePath = selectedOutputPath;
            if (SupportedClass.stringIsNotEmpty(selectedImagePath)) {
                File imgFile = new File(selectedImagePath);
                if (imgFile.exists()) {
                    selectedImageUri = FileProvider.getUriForFile(this, "dalmevia.dalmevia.dalmevia.provider",
                            imgFile);
                    onPhotoTakenApp();
                }
            }
        } else if (data != null && data.getData() != null) {
            if (requestCode == 3) {
                selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    selectedImagePath = Constant.convertMediaUriToPath(this, selectedImageUri);
                } else {
                    Toast.makeText(this,
                            getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            } else {
                selectedImagePath = selectedOutputPath;
            }
            if (SupportedClass.stringIsNotEmpty(selectedImagePath)) {
                onPhotoTakenApp();
            }
        } else {
            // Reached when neither branch applies, for example a cancelled pick that returns null
            // data; only an empty log line is written.
            Log.e("TAG", "");
        }

    }

    /**
     * Loads the new picture into colorBitmap at the container's measured size and rebuilds the
     * editing state in the same order as a reset. Posting to the container runs this on the UI
     * thread after its queued work, so the measured size reflects a completed layout. An
     * IOException leaves the previous picture in place and shows a toast.
     */
    public void onPhotoTakenApp() {
        imageViewContainer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    colorBitmap = Constant.getBitmapFromUri(EffectBWActivity.this,
                                                selectedImageUri, imageViewContainer.getMeasuredWidth(), imageViewContainer.getMeasuredHeight());
                    grayBitmap = toGrayScale(colorBitmap);
                    clearTempBitmap();
                    touchImageView.initDrawing();
                    touchImageView.saveScale = 1.0f;
                    touchImageView.fitScreen();
                    touchImageView.updatePreviewPaint();
                    touchImageView.updatePaintBrush();
                    vector.clear();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(EffectBWActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The offset bar shows its preview and draws it at once, so it appears before any progress
     * change; the other two bars show the brush-size view instead.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() != R.id.offsetBar) {
            brushView.setVisibility(View.VISIBLE);
            return;
        }
        offsetDemo.setVisibility(View.VISIBLE);
        Bitmap osbitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Bitmap mutableBitmap2 = osbitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas2 = new Canvas(mutableBitmap2);
        Paint sp = new Paint(Paint.ANTI_ALIAS_FLAG);
        sp.setColor(Color.GREEN);
        canvas2.drawCircle(150, 150 - offsetBar.getProgress(), 30, sp);
        canvas2.drawBitmap(hand, 95, 150, null);
        offsetDemo.setImageBitmap(mutableBitmap2);
    }

    /**
     * Hides whichever preview onStartTrackingTouch made visible for this bar.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.offsetBar) {
            offsetDemo.setVisibility(View.INVISIBLE);
            return;
        }
        brushView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 2-second repost loop started in onCreate so it does not keep running after the
        // activity is gone.
        handler.removeCallbacks(runnableCode);
    }
}
