/*
 * Checks Constant, ImageUtils and FastBlur on synthetic bitmaps from halves, whose red left and
 * blue right let each test tell where pixels ended up after scaling, masking, blurring or a round
 * trip through files and TestMediaStore.
 */
package dalmevia.dalmevia.dalmevia.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import dalmevia.dalmevia.dalmevia.TestMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Blue starts at width / 2, rounded down: for width 5, columns 2 to 4 are blue.
     */
    private static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < height; y++) {
            for (int x = width / 2; x < width; x++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    @Test
    public void bitmapFromUriFitsTheAskedSizeAndKeepsTheRatio() throws Exception {
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            halves(800, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An 800x400 picture fitted into 200x200 keeps its 2:1 ratio and comes out 200x100.
        Bitmap bitmap = Constant.getBitmapFromUri(context, Uri.fromFile(file), 200, 200);
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        // A Uri of an unknown provider gives null instead of a path.
        assertNull(Constant.convertMediaUriToPath(context, Uri.parse("content://nobody/1")));

        TestMediaStore.install();
        File saved = new File(context.getExternalFilesDir(null), "Pictures/a.jpg");
        // Once a MediaStore row exists, the row's Uri must resolve to the file's absolute path.
        Uri row = TestMediaStore.addImage(saved, halves(8, 8));
        assertEquals(saved.getAbsolutePath(), Constant.convertMediaUriToPath(context, row));
    }

    @Test
    public void resizeFitsInsideAndMaskClearsWhatTheMaskDoesNotCover() {
        Bitmap photo = halves(100, 50);
        // A 100x50 picture inside 40x40 becomes 40x20.
        Bitmap resized = ImageUtils.getBitmapResize(context, photo, 40, 40);
        assertEquals(40, resized.getWidth());
        assertEquals(20, resized.getHeight());

        // The mask is opaque black on its left half and transparent on the right.
        Bitmap mask = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 5; x++) {
                mask.setPixel(x, y, Color.BLACK);
            }
        }
        Bitmap cut = ImageUtils.getMask(context, photo, mask, 60, 60);
        assertEquals(60, cut.getWidth());
        // At 60x60, (10,30) is under the black part and stays red, while (50,30) lies outside it
        // and becomes fully transparent.
        assertEquals(Color.RED, cut.getPixel(10, 30));
        assertEquals(0, Color.alpha(cut.getPixel(50, 30)));
        assertNull(ImageUtils.getBitmapFromAsset(context, "no/such.png"));
    }

    @Test
    public void fastBlurMixesTheColoursAcrossAnEdge() {
        Bitmap photo = halves(40, 10);
        Bitmap blurred = new FastBlur().processBlur(photo, 1.0f, 4);
        // Column 20 is the first blue column of a 40-wide picture; after blurring it must hold
        // both red and blue. Column 0 stays pure red far from the edge, and column 19, the last
        // red column, must change.
        int edge = blurred.getPixel(20, 5);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
        assertEquals(Color.RED, blurred.getPixel(0, 5));
        assertNotEquals(photo.getPixel(19, 5), blurred.getPixel(19, 5));
    }
}
