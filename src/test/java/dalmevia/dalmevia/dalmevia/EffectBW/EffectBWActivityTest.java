/*
 * Robolectric tests with native graphics for EffectBWActivity. The screen shows a photo in gray,
 * and a finger stroke brings the original colour back into TouchImageView's drawingBitmap. Each
 * test passes the photo in through the static setFaceBitmap before building the activity, paints
 * with stroke(), and reads the centre pixel. stroke, centre and near are public static so the blur
 * test can reuse them. Saving is checked through the ResultActivity intent, the written file and
 * the media scanner. Undo, the gray brush and the tint dialog are checked through the colour under
 * a stroke, and destroy through the main looper's schedule.
 */
package dalmevia.dalmevia.dalmevia.EffectBW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectBWActivityTest {

    /**
     * A clearly non-gray colour, so gray() can tell the gray layer apart from the restored photo.
     */
    private static final int RED = Color.rgb(200, 30, 30);

    /** Starts the screen as the crop screen does: photo through setFaceBitmap, no extras. */
    private EffectBWActivity start() {
        // A 200x200 photo puts the point read by centre(), (100, 100), at its middle.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RED);
        EffectBWActivity.setFaceBitmap(photo);
        return Robolectric.buildActivity(EffectBWActivity.class).setup().get();
    }

    /** A short horizontal finger stroke through the middle of the view. */
    public static void stroke(View view) {
        // The stroke runs from x - 10 to x + 10 at mid-height over 20 ms. All three events share
        // down time t, so they form one gesture.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 10, y, 0));
    }

    public static int centre(TouchImageView view) {
        // Reads the painted bitmap directly rather than the drawn view, so the view's scaling does
        // not matter.
        return view.drawingBitmap.getPixel(100, 100);
    }

    public static boolean near(int expected, int actual) {
        // Allows up to 8 per channel and ignores alpha, because a decoded file or an undone stroke
        // may not give back the exact colour. For example, a red channel of 195 against 200
        // passes, while 190 fails.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }

    private static boolean gray(int pixel) {
        // Equal channels, compared exactly, mark a pixel as gray.
        return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
    }

    @Test
    public void paintColourThenSaveOpensResult() {
        // The save path reads this shared counter, so it is set before the save tap.
        Glob.start_savebutton_click = 1;
        EffectBWActivity activity = start();
        TouchImageView view = activity.findViewById(R.id.drawingImageView);
        assertTrue(gray(centre(view)));

        stroke(view);
        assertEquals(RED, centre(view));
        // The corner lies outside the stroke and keeps the gray layer.
        assertTrue(gray(view.drawingBitmap.getPixel(0, 0)));

        activity.findViewById(R.id.saveBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("uriImage");
        assertTrue(new File(path).isFile());
        assertTrue(near(RED, BitmapFactory.decodeFile(path).getPixel(100, 100)));
        // ShadowMediaScannerConnection records every path passed to scanFile, so the saved file
        // must have been sent to the scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        // After saving, the button can be tapped again.
        assertTrue(activity.findViewById(R.id.saveBtn).isClickable());
    }

    /** Once the screen is gone, its two-second callback is not posted again. */
    @Test
    public void destroyedScreenStopsItsRepeatingCallback() {
        EffectBWActivity.setFaceBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        Robolectric.buildActivity(EffectBWActivity.class).setup().destroy();
        // Runs ten seconds of looper time, which covers five two-second periods. A callback that
        // reposted itself would still have a next scheduled time after this.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void undoAndTheGrayAndTintLayers() {
        EffectBWActivity activity = start();
        TouchImageView view = activity.findViewById(R.id.drawingImageView);
        int before = centre(view);
        stroke(view);
        activity.findViewById(R.id.undoBtn).performClick();
        assertTrue(near(before, centre(view)));
        // vector is static and holds one entry per stroke, so undoing the only stroke leaves it
        // empty. The second undo checks that an empty history is handled.
        assertEquals(0, EffectBWActivity.vector.size());
        activity.findViewById(R.id.undoBtn).performClick();

        stroke(view);
        // The gray button switches the brush to paint gray, so the next stroke returns the centre
        // to its earlier gray.
        activity.findViewById(R.id.grayBtn).performClick();
        stroke(view);
        assertTrue(near(before, centre(view)));

        // The tint dialog starts at #4149b6: the gray is scaled towards blue.
        activity.findViewById(R.id.recolorBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the dialog unchanged applies the starting tint to the following stroke.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        stroke(view);
        int tint = centre(view);
        assertTrue(Color.blue(tint) > Color.red(tint) && Color.red(tint) < Color.red(before));
    }
}
