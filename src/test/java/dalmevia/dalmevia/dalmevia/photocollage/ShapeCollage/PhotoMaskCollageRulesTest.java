/*
 * Checks PhotoMaskCollageActivity under Robolectric with native graphics by comparing each frame's
 * bitmap, pixel by pixel, with the mask drawable it should be cut by. Each test first writes
 * synthetic photos into the Constants.image1..9 slots with setImage, then launches the editor
 * through start with a tab and a thumbnail position. masksOf gives the expected mask ids for that
 * pair, and frames gives the fragment's frame views in order. Gestures go through the window's
 * root view at points that centre and at compute from mask pixels, which aims a finger at the
 * middle of a shape. ShapeCollageFlowTest reuses these static helpers.
 */
package dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.resource.Resource_Class;

import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's rules: every tab's page masks each of its photos by the thumbnail's masks, a
 * replaced photo is masked into the double-tapped frame, flip mirrors the masks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoMaskCollageRulesTest {

    /** A photo whose red rises left to right and whose blue tells which photo it is. */
    static Bitmap photo(int id, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] px = new int[w * h];
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // Pixels are stored row by row (index y * w + x) to match the stride w given to
                // setPixels. For w = 300 at x = 150 red is 150 * 255 / 300 = 127, and photo 3 has
                // blue 75. Blue stays within 0..255 only for ids up to 10.
                px[y * w + x] = Color.rgb(x * 255 / w, 128, id * 25);
            }
        }
        b.setPixels(px, 0, w, 0, 0, w, h);
        return b;
    }

    /**
     * Any n outside 1..8, including 0 or 10, lands in image9.
     */
    static void setImage(int n, Bitmap b) {
        switch (n) {
            case 1: Constants.image1 = b; break;
            case 2: Constants.image2 = b; break;
            case 3: Constants.image3 = b; break;
            case 4: Constants.image4 = b; break;
            case 5: Constants.image5 = b; break;
            case 6: Constants.image6 = b; break;
            case 7: Constants.image7 = b; break;
            case 8: Constants.image8 = b; break;
            default: Constants.image9 = b; break;
        }
    }

    /**
     * Index k holds frame k + 1, so frame k is paired with photo k + 1 and mask k.
     */
    static ImageView[] frames(SuperFragment f) {
        return new ImageView[]{f.frame1, f.frame2, f.frame3, f.frame4, f.frame5, f.frame6, f.frame7, f.frame8, f.frame9};
    }

    /**
     * The frame must hold a BitmapDrawable; any other drawable fails the cast.
     */
    static Bitmap shown(ImageView frame) {
        return ((BitmapDrawable) frame.getDrawable()).getBitmap();
    }

    /**
     * Frame shows the photo of this blue exactly where the mask is opaque and nothing elsewhere.
     */
    static void assertMasked(Bitmap shown, Bitmap mask, int blue) {
        // Only the width is compared; reading h rows of shown assumes it is at least as tall as
        // the mask. Mask pixels with partial alpha, the anti-aliased edge, are not checked at all.
        int w = mask.getWidth(), h = mask.getHeight();
        assertEquals(w, shown.getWidth());
        int[] m = new int[w * h], s = new int[w * h];
        mask.getPixels(m, 0, w, 0, 0, w, h);
        shown.getPixels(s, 0, w, 0, 0, w, h);
        int inside = 0;
        for (int i = 0; i < m.length; i++) {
            int a = Color.alpha(m[i]);
            if (a == 0) {
                assertEquals("outside the mask at " + i, 0, Color.alpha(s[i]));
            } else if (a == 255) {
                inside++;
                assertEquals(255, Color.alpha(s[i]));
                // The tolerance of 3 absorbs rounding in drawing and masking; photo ids are 25
                // blue apart, so a wrong photo still fails.
                assertEquals("blue at " + i, blue, Color.blue(s[i]), 3);
            }
        }
        // Requiring more than 100 opaque pixels stops an empty or wrongly decoded mask from
        // passing with no checks.
        assertTrue(inside > 100);
    }

    static Bitmap mask(int res) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The frame bitmap is compared at the size this decode gives, so assertMasked's width
        // check also tests that the page draws masks at that size.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), res, o);
    }

    static int[] masksOf(int tab, int pos) {
        // Tab 0 has one mask per thumbnail. Tab t from 1 up reads masks[t - 1][pos], which
        // everyTabMasksEachOfItsPhotos expects to hold t + 1 masks.
        return tab == 0 ? new int[]{Resource_Class.mask1_icon_array[pos]} : PhotoMaskCollageActivity.masks[tab - 1][pos];
    }

    static ActivityController<PhotoMaskCollageActivity> start(int tab, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoMaskCollageActivity.class);
        intent.putExtra("key_tab_pos", tab);
        // The tab also indexes Constants.Frames.values(), so tab 0 asks for the first frame count.
        intent.putExtra("no_of_frames", Constants.Frames.values()[tab]);
        intent.putExtra("key_image_pos", pos);
        ActivityController<PhotoMaskCollageActivity> c = Robolectric.buildActivity(PhotoMaskCollageActivity.class, intent).setup();
        // setup runs the activity through create, start and resume; idling then runs posted work
        // so the frames are filled before the test reads them.
        ShadowLooper.idleMainLooper();
        return c;
    }

    @Test
    public void everyTabMasksEachOfItsPhotos() {
        for (int tab = 0; tab < 9; tab++) {
            for (int n = 1; n <= 9; n++) {
                // New photos for every tab, with widths 240 to 560 at height 300, so each frame
                // must scale a photo of a different shape into its mask.
                setImage(n, photo(n, 200 + 40 * n, 300));
            }
            // Positions run 0, 4, 8, 3, 7, 2, 6, 1, 5 over the nine tabs, so each thumbnail
            // position is used exactly once.
            int pos = (tab * 4) % 9;
            PhotoMaskCollageActivity a = start(tab, pos).get();
            ImageView[] frames = frames(a.fragment);
            int[] masks = masksOf(tab, pos);
            assertEquals(tab + 1, masks.length);
            for (int k = 0; k < masks.length; k++) {
                // Frame k must show photo k + 1, whose blue is (k + 1) * 25.
                assertMasked(shown(frames[k]), mask(masks[k]), (k + 1) * 25);
            }
        }
    }

    static void touch(View v, int action, float x, float y, long down) {
        touch(v, action, x, y, down, down);
    }

    /**
     * The event goes to the root view, so x and y are window coordinates; v only serves to find
     * that root.
     */
    static void touch(View v, int action, float x, float y, long down, long time) {
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** Window point of mask pixel (x, y), the page being drawn 1:1 from the container's corner. */
    static float[] at(PhotoMaskCollageActivity a, ImageView frame, float x, float y) {
        // Example: mask pixel (100, 50) with an identity image matrix in a frame at window (20,
        // 300) gives (120, 350).
        float[] p = {x, y};
        frame.getImageMatrix().mapPoints(p);
        int[] loc = new int[2];
        frame.getLocationInWindow(loc);
        return new float[]{p[0] + loc[0], p[1] + loc[1]};
    }

    @Test
    public void dragMovesOnlyThePhotoUnderTheFinger() {
        for (int n = 1; n <= 4; n++) {
            setImage(n, photo(n, 300, 300));
        }
        // Tab 3, thumbnail 1 gives four frames; the finger drags frame 3.
        PhotoMaskCollageActivity a = start(3, 1).get();
        ImageView[] frames = frames(a.fragment);
        Bitmap mask3 = mask(masksOf(3, 1)[2]);
        int[] c = centre(mask3);
        Bitmap before3 = shown(frames[2]), before1 = shown(frames[0]);
        float[] p = at(a, frames[2], c[0], c[1]);
        // All three events share one down time so they form one gesture.
        long down = SystemClock.uptimeMillis();
        touch(frames[2], MotionEvent.ACTION_DOWN, p[0], p[1], down);
        touch(frames[2], MotionEvent.ACTION_MOVE, p[0] + 30, p[1], down);
        touch(frames[2], MotionEvent.ACTION_UP, p[0] + 30, p[1], down);

        Bitmap after3 = shown(frames[2]);
        assertNotEquals(before3, after3);
        assertEquals(3 * 25, Color.blue(after3.getPixel(c[0], c[1])), 3);
        // the photo moved right, so the same spot now shows a part further left: less red
        assertTrue(Color.red(after3.getPixel(c[0], c[1])) < Color.red(before3.getPixel(c[0], c[1])) - 10);
        // Frame 3 stays transparent at the centre of frame 1's shape, so the dragged photo did not
        // spread outside its own mask.
        assertEquals(0, Color.alpha(after3.getPixel(centre(mask(masksOf(3, 1)[0]))[0], centre(mask(masksOf(3, 1)[0]))[1])));
        assertEquals(before1, shown(frames[0]));
    }

    @Test
    public void replacedPhotoGoesMaskedIntoTheDoubleTappedFrame() throws Exception {
        for (int n = 1; n <= 3; n++) {
            setImage(n, photo(n, 300, 300));
        }
        // Tab 2, thumbnail 4 gives three frames.
        PhotoMaskCollageActivity a = start(2, 4).get();
        ImageView[] frames = frames(a.fragment);
        int[] masks = masksOf(2, 4);
        // A double tap on frame 2 selects it, so replace must start a pick with request code 2.
        doubleTap(a, frames[1], masks[1]);
        a.findViewById(R.id.btn_replace).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // frame 1 reports a double tap as 11, which must still pick request code 1
        doubleTap(a, frames[0], masks[0]);
        a.findViewById(R.id.btn_replace).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new.png");
        FileOutputStream out = new FileOutputStream(file);
        // A 400 × 250 photo with blue 175 is written to the cache and returned as the pick result
        // through a file Uri.
        photo(7, 400, 250).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The slot now holds the new photo at its full width, not resized to the old one.
        assertEquals(400, Constants.image1.getWidth());
        assertMasked(shown(frames[0]), mask(masks[0]), 7 * 25);
        // Frame 2 still shows photo 2, so the replacement reached only the selected frame.
        assertMasked(shown(frames[1]), mask(masks[1]), 2 * 25);
    }

    @Test
    public void flipMirrorsTheMasksLeftRightThenTopBottom() {
        for (int n = 1; n <= 3; n++) {
            setImage(n, photo(n, 300, 300));
        }
        // frame 1 of this set sits in the top left corner
        PhotoMaskCollageActivity a = start(2, 0).get();
        Bitmap mask = mask(masksOf(2, 0)[0]);
        // The top right and bottom left corners of this mask are transparent, so each mirrored
        // result differs from the original and from the other mirror.
        assertEquals(0, Color.alpha(mask.getPixel(mask.getWidth() - 10, 10)));
        assertEquals(0, Color.alpha(mask.getPixel(10, mask.getHeight() - 10)));
        a.findViewById(R.id.btn_flip_horizontal).performClick();
        ShadowLooper.idleMainLooper();
        // The first click gives the left-right mirror of the original mask.
        assertMasked(shown(a.fragment.frame1), mirror(mask, -1, 1), 25);
        a.findViewById(R.id.btn_flip_horizontal).performClick();
        ShadowLooper.idleMainLooper();
        // A second click on the same button gives the top-bottom mirror of the original mask, not
        // of the already mirrored one.
        assertMasked(shown(a.fragment.frame1), mirror(mask, 1, -1), 25);
    }

    static void doubleTap(PhotoMaskCollageActivity a, ImageView frame, int mask) {
        int[] c = centre(mask(mask));
        float[] p = at(a, frame, c[0], c[1]);
        long t = SystemClock.uptimeMillis();
        // Two taps 150 ms apart, each held 50 ms, at the shape's centre; each down and up pair
        // shares its down time.
        for (long down : new long[]{t, t + 150}) {
            touch(frame, MotionEvent.ACTION_DOWN, p[0], p[1], down);
            touch(frame, MotionEvent.ACTION_UP, p[0], p[1], down, down + 50);
        }
    }

    static Bitmap mirror(Bitmap b, float sx, float sy) {
        Matrix m = new Matrix();
        m.setScale(sx, sy);
        // With a negative scale, createBitmap moves the transformed bounds back to the origin, so
        // the result keeps the size and shows the mirrored content.
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    static int[] centre(Bitmap mask) {
        int w = mask.getWidth(), h = mask.getHeight();
        int[] m = new int[w * h];
        mask.getPixels(m, 0, w, 0, 0, w, h);
        // Mean position of the fully opaque pixels, summed in long. Example: a row of opaque
        // pixels at x 10..19 sums to 145, giving x = 14.
        long sx = 0, sy = 0, n = 0;
        for (int i = 0; i < m.length; i++) {
            if (Color.alpha(m[i]) == 255) {
                sx += i % w;
                sy += i / w;
                n++;
            }
        }
        // a ring's centre is its hole: then take the middle of the first run on that row
        int x = (int) (sx / n), y = (int) (sy / n);
        // For a ring the mean lands in the transparent hole. The loops find the first opaque pixel
        // a on that row and the first transparent one b after it. Example: opaque from 20 to 39
        // gives a = 20, b = 40, x = 30.
        if (Color.alpha(m[y * w + x]) != 255) {
            int a = 0;
            while (Color.alpha(m[y * w + a]) != 255) a++;
            int b = a;
            while (Color.alpha(m[y * w + b]) == 255) b++;
            x = (a + b) / 2;
        }
        return new int[]{x, y};
    }
}
