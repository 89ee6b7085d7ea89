/*
 * Tests for EffectBlurActivity that reuse stroke, centre and near from EffectBWActivityTest. The
 * photo comes in through setFaceBitmap, a stroke paints the sharp photo over the blurred layer,
 * and the save button opens ResultActivity with a written file. The second test replaces the
 * static bitmapBlur with a plain blue bitmap so that sharp and blurred pixels can be told apart.
 */
package dalmevia.dalmevia.dalmevia.EffectBlur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static dalmevia.dalmevia.dalmevia.EffectBW.EffectBWActivityTest.centre;
import static dalmevia.dalmevia.dalmevia.EffectBW.EffectBWActivityTest.near;
import static dalmevia.dalmevia.dalmevia.EffectBW.EffectBWActivityTest.stroke;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectBlurActivityTest {

    private static final int RED = Color.rgb(200, 30, 30);
    /**
     * Blue differs from the red photo in every channel that near() compares.
     */
    private static final int BLUE = Color.rgb(30, 30, 200);

    /** Starts the screen as the crop screen does: photo through setFaceBitmap, no extras. */
    private EffectBlurActivity start() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RED);
        EffectBlurActivity.setFaceBitmap(photo);
        return Robolectric.buildActivity(EffectBlurActivity.class).setup().get();
    }

    @Test
    public void paintThenSaveOpensResult() {
        Glob.start_savebutton_click = 1;
        TestMediaStore.install();
        EffectBlurActivity activity = start();
        TouchImageView view = activity.findViewById(R.id.drawingImageView);
        stroke(view);

        activity.findViewById(R.id.saveBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("uriImage");
        assertTrue(new File(path).isFile());
        // After one stroke, the saved file's centre is close to the red photo.
        assertTrue(near(RED, BitmapFactory.decodeFile(path).getPixel(100, 100)));
        assertTrue(activity.findViewById(R.id.saveBtn).isClickable());
    }

    @Test
    public void sharpAndBlurLayersAndUndo() {
        EffectBlurActivity activity = start();
        TouchImageView view = activity.findViewById(R.id.drawingImageView);
        // RenderScript does nothing under Robolectric, so a plain blue copy stands in for the
        // blurred layer; Reset starts the drawing over from it.
        Bitmap blurred = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blurred.eraseColor(BLUE);
        // bitmapBlur is static, so it can be replaced after setup. The reset below redraws the
        // view from it.
        EffectBlurActivity.bitmapBlur = blurred;
        activity.findViewById(R.id.resetBtn).performClick();
        // Reset asks for confirmation, and the dialog's save button gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals(BLUE, centre(view));

        stroke(view);
        assertEquals(RED, centre(view));
        // The stroke only reaches the middle, so the corner keeps the blurred layer.
        assertEquals(BLUE, view.drawingBitmap.getPixel(0, 0));

        // This switches the brush back to the blurred layer, so the next stroke covers the red
        // again.
        activity.findViewById(R.id.grayBtn).performClick();
        stroke(view);
        assertEquals(BLUE, centre(view));

        // Undo works one stroke at a time: the first undo removes the blur stroke and shows red,
        // the second removes the sharp stroke and shows blue.
        activity.findViewById(R.id.undoBtn).performClick();
        assertTrue(near(RED, centre(view)));
        activity.findViewById(R.id.undoBtn).performClick();
        assertTrue(near(BLUE, centre(view)));
    }
}
