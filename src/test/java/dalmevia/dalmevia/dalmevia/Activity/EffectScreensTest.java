/*
 * Drives the effect screens under Robolectric with native graphics, so bitmaps hold real pixels
 * for colour checks. Each flow writes a 300x400 two-tone PNG to the cache dir and starts
 * CropPhotoActivity with its Uri and an effect name. crop() returns the Intent the crop screen
 * starts, and that Intent builds the effect screen. save() checks that screen's save against the
 * result screen and the written JPEG. Timed work runs by advancing the main looper, and waitFor
 * polls for work that finishes later.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.EffectBW.EffectBWActivity;
import dalmevia.dalmevia.dalmevia.EffectBlur.EffectBlurActivity;
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.PhotoArt.HomeActivity;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.TestMediaStore;
import dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop.StoreManager;
import dalmevia.dalmevia.dalmevia.Util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Each effect from the crop screen with a photo made here, through a real effect choice, to the
 * saved JPEG that the result screen shows; then the crop rules the effects rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EffectScreensTest {
    /**
     * Channels differ by 0xC0 - 0x30 = 144, far beyond the 24 allowed by assertColor, so the two
     * halves cannot be confused.
     */
    static final int DARK = 0xFF303030, LIGHT = 0xFFC0C0C0;

    @Before
    public void setUp() {
        TestMediaStore.install();
    }

    /** A 300x400 photo, dark on the left half and light on the right, as a file Uri. */
    static String photoUri() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(DARK);
        // Columns 150..299 are the right half; the left keeps DARK from eraseColor.
        for (int x = 150; x < 300; x++) {
            for (int y = 0; y < 400; y++) {
                photo.setPixel(x, y, LIGHT);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless whatever the quality, so the file holds exactly these two colours.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    static Intent cropIntent(String effect) throws Exception {
        return new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class)
                .putExtra("cropUri", photoUri()).putExtra("Effect", effect);
    }

    /** Crops at the ratio button's ratio and returns the effect screen the crop starts. */
    static Intent crop(String effect, int ratioButton) throws Exception {
        // setup() runs the activity to resumed; the ratio click must come before done, since done
        // crops with the chosen ratio.
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, cropIntent(effect)).setup().get();
        crop.findViewById(ratioButton).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        // The started Intent is null when no screen follows, as for Drip.
        assertTrue(crop.isFinishing());
        return Shadows.shadowOf(crop).getNextStartedActivity();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep, about 10 s, each idling the main looper so posted
        // results run; the final assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps save and returns the saved JPEG after checking that the result screen shows it. */
    static Bitmap save(final Activity activity, int saveButton) throws Exception {
        Glob.start_savebutton_click = 1;
        activity.findViewById(saveButton).performClick();
        // Saving finishes later, so the test waits until the editor has started its next screen;
        // peek leaves the Intent for the get below.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("uriImage");
        assertTrue(path.endsWith(".jpg") && path.contains("/Pictures/Neon Photo Effect/"));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertNotNull(((ImageView) result.findViewById(R.id.finalimg)).getDrawable());
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Compares red, green and blue within 23 either way and ignores alpha, allowing for JPEG
        // loss and scaling; the message shows both colours in hex.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    static int asset(String path, int x, int y) {
        // Pixel of an asset image at its own, unscaled coordinates.
        return ImageUtils.getBitmapFromAsset(RuntimeEnvironment.getApplication(), path).getPixel(x, y);
    }

    static void touch(View view, int action, float x, float y) {
        // A single-pointer event with down time 0 and no modifier keys, recycled after dispatch
        // since obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void neonEffectSavesTheChosenNeonAroundThePerson() throws Exception {
        Intent intent = crop("Neon", R.id.button3_4);
        assertEquals(EffectNeonActivity.class.getName(), intent.getComponent().getClassName());
        final EffectNeonActivity neon = Robolectric.buildActivity(EffectNeonActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        waitFor(() -> neon.findViewById(R.id.crop_progress_bar).getVisibility() == View.GONE);

        // the cut-out lies on the shown photo: same size, the person kept, the rest cleared
        Bitmap cut = ((BitmapDrawable) neon.setImg.getDrawable()).getBitmap();
        int w = neon.selectedBit.getWidth(), h = neon.selectedBit.getHeight();
        assertEquals(w + "x" + h, cut.getWidth() + "x" + cut.getHeight());
        // Checks a 3:4 shape within 4 px: at 960x1280, 3 * 1280 and 4 * 960 are both 3840.
        assertEquals(3 * h, 4 * w, 4);
        // Corner pixel (2,2) is transparent in the cut-out, while a pixel just right of centre
        // matches the photo.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(neon.selectedBit.getPixel(w / 2 + 5, h / 2), cut.getPixel(w / 2 + 5, h / 2));

        neon.tabLayout.getTabAt(0).select();
        // Lets the tab switch settle so the list has bound its rows before position 2 is clicked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        RecyclerView list = neon.findViewById(R.id.rc_neon_effect);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // dragging beside the person moves the neon's back and front together
        View root = neon.findViewById(R.id.content_root_view);
        touch(root, MotionEvent.ACTION_DOWN, 10, 10);
        touch(root, MotionEvent.ACTION_MOVE, 16, 10);
        touch(root, MotionEvent.ACTION_UP, 16, 10);
        // A 6 px drag from (10,10) shifts both layers by 6 along x; setFront is a static field.
        assertEquals(6f, neon.setBack.getTranslationX(), 0.01f);
        assertEquals(6f, EffectNeonActivity.setFront.getTranslationX(), 0.01f);
        // Dragging 6 px back returns both layers to their start, so the saved image is compared
        // against an unshifted asset.
        touch(root, MotionEvent.ACTION_DOWN, 16, 10);
        touch(root, MotionEvent.ACTION_MOVE, 10, 10);
        touch(root, MotionEvent.ACTION_UP, 10, 10);

        Bitmap saved = save(neon, R.id.img_save);
        assertEquals(w + "x" + h, saved.getWidth() + "x" + saved.getHeight());
        // In the check below, at 960 wide, asset x 152 maps to 960 * 152 / 160 = 912, and row h /
        // 2 is compared with asset row 100.
        assertTrue(neon.isFinishing());
        // right of the person the b_2 ring shows, scaled to the photo's width
        assertColor(asset("spiral/back/b_2_back.png", 152, 100), saved.getPixel(w * 152 / 160, h / 2));
    }

    @Test
    public void frameEffectSavesTheChosenFrameOverThePerson() throws Exception {
        Intent intent = crop("Frame", R.id.button9_16);
        assertEquals(EffectFrameActivity.class.getName(), intent.getComponent().getClassName());
        final EffectFrameActivity frame = Robolectric.buildActivity(EffectFrameActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        waitFor(() -> frame.findViewById(R.id.crop_progress_bar).getVisibility() == View.GONE);
        int w = frame.selectedBit.getWidth(), h = frame.selectedBit.getHeight();

        frame.tabLayout.getTabAt(0).select();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        RecyclerView list = frame.findViewById(R.id.rc_neon_effect);
        assertEquals(19, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        Bitmap saved = save(frame, R.id.img_save);
        // After saving, the save button is clickable again, so another save can be started.
        assertTrue(frame.findViewById(R.id.img_save).isClickable());
        assertEquals(w + "x" + h, saved.getWidth() + "x" + saved.getHeight());
        // the front ring of f_3 lies over the person's head; the asset is fitted to the width
        float scale = w / 160f, top = (h - 200 * scale) / 2;
        // The 160x200 asset fitted to width w is 200 * scale tall and centred: at 720x1280 the
        // scale is 4.5, the asset 900 tall and its top at 190. The +0.5 samples the middle of
        // asset pixel (80,12), giving (362, 246).
        assertColor(asset("spiral/front/f_3_front.png", 80, 12), saved.getPixel((int) (80.5f * scale), (int) (top + 12.5f * scale)));
    }

    @Test
    public void pixEffectSavesThePhotoInTheChosenFrame() throws Exception {
        Intent intent = crop("PicsLab", R.id.button1_1);
        assertEquals(EffectPixActivity.class.getName(), intent.getComponent().getClassName());
        final EffectPixActivity pix = Robolectric.buildActivity(EffectPixActivity.class, intent).setup().get();
        // A short idle lets the styles list lay out its rows.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView styles = pix.findViewById(R.id.rc_pix_style);
        assertEquals(38, styles.getAdapter().getItemCount());
        styles.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Only the tapped style shows its selection border; position 0 is checked as not selected.
        assertEquals(View.VISIBLE, styles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.selectedBorder).getVisibility());
        assertEquals(View.GONE, styles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectedBorder).getVisibility());

        // the filter row: "Normal" once, then the pack less its last three; Sepia tints the photo
        pix.findViewById(R.id.Lout_filter).performClick();
        final RecyclerView filters = pix.findViewById(R.id.rc_foreground_filter);
        // The filter list gets its adapter only after later work, so the test waits for it.
        waitFor(() -> filters.getAdapter() != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(10, filters.getAdapter().getItemCount());
        TextView second = filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_filter_name);
        assertEquals("Mono", second.getText().toString());
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();

        Bitmap saved = save(pix, R.id.iv_save);
        // back from the result the editor takes a new save and sticker touches
        assertTrue(pix.findViewById(R.id.iv_save).isClickable());
        assertTrue(pix.stickerView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0)));
        int size = saved.getWidth();
        assertEquals(size, saved.getHeight());
        // Below, frame x 190 of 200 maps to size * 190 / 200, e.g. 912 for a 960 square, and frame
        // row 100 is compared with the square's middle row.
        Bitmap frame = BitmapFactory.decodeResource(pix.getResources(), R.drawable.effect_3);
        // the frame of style 3 is stretched over the square; its window shows the photo
        assertColor(frame.getPixel(190, 100), saved.getPixel(size * 190 / 200, size / 2));
        // Ten pixels right of centre falls in the LIGHT half of the photo, so the expected colour
        // is that half after the Sepia filter.
        assertColor(0xFFFFE7B4, saved.getPixel(size / 2 + 10, size / 2));
    }

    /** Without a photo to cut out, the focus tab can still be tapped. */
    @Test
    public void neonFocusTabWithoutAPhotoDoesNotCrash() {
        // faceBitmap is static and may hold a bitmap from an earlier test, so it is cleared first.
        EffectNeonActivity.faceBitmap = null;
        EffectNeonActivity neon = Robolectric.buildActivity(EffectNeonActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Passes if selecting tab 2 throws nothing; there is no assert.
        neon.tabLayout.getTabAt(2).select();
    }

    @Test
    public void cropKeepsTheCentredAreaOfTheRatioAfterRotateAndFlip() throws Exception {
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, cropIntent("Neon")).setup().get();
        // the 300x400 photo is read at up to 1280 px: 960x1280
        int[][] ratios = {{R.id.buttonFitImage, 960, 1280}, {R.id.button1_1, 960, 960}, {R.id.button3_4, 960, 1280},
                {R.id.button4_3, 960, 720}, {R.id.buttonCustom, 960, 685}, {R.id.button9_16, 720, 1280},
                {R.id.button16_9, 960, 540}};
        // Each ratio button replaces the preview at once: 1:1 keeps 960x960, 9:16 is
        // height-limited to 1280 * 9 / 16 = 720 wide, and 16:9 gives 960 * 9 / 16 = 540 tall.
        for (int[] ratio : ratios) {
            crop.findViewById(ratio[0]).performClick();
            Bitmap preview = ((BitmapDrawable) crop.cropImageView.getDrawable()).getBitmap();
            assertEquals(ratio[1] + "x" + ratio[2], preview.getWidth() + "x" + preview.getHeight());
        }
        crop.findViewById(R.id.btn_flip_horizontal).performClick();
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.button4_3).performClick();
        // After the mirror and the right turn the image is 1280x960, so 4:3 keeps all of it.
        crop.findViewById(R.id.buttonDone).performClick();

        Bitmap done = StoreManager.getCurrentCropedBitmap();
        assertEquals("1280x960", done.getWidth() + "x" + done.getHeight());
        // The crop hands the very same Bitmap object to the neon screen, not a copy.
        assertSame(done, EffectNeonActivity.faceBitmap);
        // mirrored, the light half is on the left; turned right, the left side is on top
        assertColor(LIGHT, done.getPixel(640, 10));
        assertColor(DARK, done.getPixel(640, 950));
    }

    @Test
    public void cropOpensTheScreenOfEachEffectName() throws Exception {
        // Wing shares the frame screen; BW and Blur get the stored crop through their static
        // faceBitmap.
        assertEquals(EffectFrameActivity.class.getName(), crop("Wing", R.id.button1_1).getComponent().getClassName());
        assertEquals(EffectBWActivity.class.getName(), crop("BW", R.id.button1_1).getComponent().getClassName());
        assertSame(StoreManager.getCurrentCropedBitmap(), EffectBWActivity.faceBitmap);
        assertEquals(EffectBlurActivity.class.getName(), crop("Blur", R.id.button1_1).getComponent().getClassName());
        assertSame(StoreManager.getCurrentCropedBitmap(), EffectBlurActivity.faceBitmap);
        assertEquals(HomeActivity.class.getName(), crop("Art", R.id.button1_1).getComponent().getClassName());
        Intent pix = crop("PicsLab", R.id.buttonFitImage);
        // PicsLab passes FromMain with the gallery label text.
        assertEquals(pix.getStringExtra("FromMain"), RuntimeEnvironment.getApplication().getString(R.string.txt_gallery));
        // Drip starts no screen, so crop returns null after it has already checked that the crop
        // screen finished.
        assertNull(crop("Drip", R.id.buttonFitImage));

        CropPhotoActivity unreadable = Robolectric.buildActivity(CropPhotoActivity.class,
                cropIntent("Neon").putExtra("cropUri", "file:///nowhere.png")).setup().get();
        // An unreadable Uri finishes the crop screen at once and shows the something_wrong toast.
        assertTrue(unreadable.isFinishing());
        assertEquals(unreadable.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
    }
}
