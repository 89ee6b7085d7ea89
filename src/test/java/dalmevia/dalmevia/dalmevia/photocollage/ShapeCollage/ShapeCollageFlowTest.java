/*
 * Walks the shape collage through whole user flows: hub to shape chooser to photo gallery to mask
 * editor to saved JPEG and result screen. It also covers the single-photo gallery path and
 * background choices that must survive a flip. Photos come from TestMediaStore, filled by
 * addPhoto, and the editor is checked with the mask helpers of PhotoMaskCollageRulesTest; start,
 * awaitStarted and assertColor come from GridCollageTest. setUp gives the static fields of Glob
 * and Constants that these screens read fixed starting values before each test.
 */
package dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage;

import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.GridCollageTest.assertColor;
import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.GridCollageTest.awaitStarted;
import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.GridCollageTest.start;
import static dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageRulesTest.assertMasked;
import static dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageRulesTest.at;
import static dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageRulesTest.centre;
import static dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageRulesTest.frames;
import static dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageRulesTest.mask;
import static dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageRulesTest.photo;
import static dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageRulesTest.shown;
import static dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageRulesTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.TestMediaStore;
import dalmevia.dalmevia.dalmevia.photocollage.CrossGridFrames;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple.GalleryActivity;
import dalmevia.dalmevia.dalmevia.photocollage.resource.Resource_Class;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeCollageFlowTest {

    @Before
    public void setUp() {
        // The store is installed before any test adds photos to it.
        TestMediaStore.install();
        // 1 is its start value: the hub and thumbnail taps then take the no-ad branches
        Glob.start_savebutton_click = 1;
        // No background and a white colour: the saved JPEG's corner between shapes is expected to
        // be white.
        Constants.bgFlag_mask = 0;
        Constants.present_color = Color.WHITE;
    }

    /** Hub → shape tab "4 Collage", thumbnail 2 → pick four photos → masked page → move one → save → result. */
    @Test
    public void shapeCollageFromHubToSavedJpeg() throws Exception {
        for (int n = 1; n <= 4; n++) {
            // The photos are added before the hub is built, and the gallery must then list exactly
            // these four.
            addPhoto(n);
        }
        Activity hub = Robolectric.buildActivity(CrossGridFrames.class).setup().get();
        hub.findViewById(R.id.cross_mask_collage).performClick();
        Activity chooser = start(hub, ShapeFramesActivity.class);
        ViewPager pager = chooser.findViewById(R.id.pager);
        // The chooser has nine tabs and opens on the one titled "4 Collage".
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals("4 Collage", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        RecyclerView grid = currentPage(pager).findViewById(R.id.grid_View);
        assertEquals(9, grid.getAdapter().getItemCount());
        // Thumbnail at position 1 of that tab; the editor later reads masks[2][1], since masksOf
        // maps tab 3 to masks[tab - 1].
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView_grid_1).performClick();
        // the pages belong to the home fragment, and a page given other thumbnails shows them
        Fragment home = ((FragmentActivity) chooser).getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            ((ShapeFramesFragment) page).setList((FragmentActivity) chooser, Constants.Frames.FIVEFRAMES, Resource_Class.mask5_icon_array);
        }
        // The grid found before setList now reports the new array, so setList reaches the page
        // already on screen. The pick made before it still counts: the editor intent below asks
        // for FOURFRAMES.
        assertSame(Resource_Class.mask5_icon_array, ((ShapeFramesFragment.Griditem_Recycler_Adapter_Mask) grid.getAdapter()).image_list);

        GalleryActivity gallery = (GalleryActivity) start(chooser, GalleryActivity.class);
        GridView photos = gallery.findViewById(R.id.gridGallery);
        // Idling runs posted work so the gallery's adapter is filled before it is counted and
        // clicked.
        ShadowLooper.idleMainLooper();
        assertEquals(4, photos.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            photos.performItemClick(photos.getChildAt(i), i, i);
        }
        gallery.findViewById(R.id.imageDone1).performClick();
        // The editor is not started for real here; its intent is captured and the editor is built
        // from it.
        Intent editorIntent = awaitStarted(gallery);
        assertEquals(PhotoMaskCollageActivity.class.getName(), editorIntent.getComponent().getClassName());
        assertEquals(Constants.Frames.FOURFRAMES, editorIntent.getSerializableExtra("no_of_frames"));

        PhotoMaskCollageActivity editor = Robolectric.buildActivity(PhotoMaskCollageActivity.class, editorIntent).setup().get();
        ShadowLooper.idleMainLooper();
        ImageView[] frames = frames(editor.fragment);
        int[] masks = PhotoMaskCollageActivity.masks[2][1];
        // Gallery order is not fixed, so each frame's expected blue is read from the photo in its
        // slot. Photos with ids 2, 4, 6, 8 have blues 50, 100, 150, 200, and (b + 25) / 50 maps
        // them to 1..4.
        Bitmap[] images = {Constants.image1, Constants.image2, Constants.image3, Constants.image4};
        int[] blues = new int[4];
        for (int k = 0; k < 4; k++) {
            blues[k] = Color.blue(images[k].getPixel(10, 10));
            assertMasked(shown(frames[k]), mask(masks[k]), blues[k]);
        }
        // Four distinct values mean each slot holds a different photo, even with JPEG drift of up
        // to 24 in blue.
        assertEquals(4, java.util.Arrays.stream(blues).map(b -> (b + 25) / 50).distinct().count());

        // drag photo 2 to the right: the same spot of its shape shows a part further left
        int[] c = centre(mask(masks[1]));
        // Same drag as in PhotoMaskCollageRulesTest: 30 px right moves a redder part away from the
        // shape's centre.
        int redBefore = Color.red(shown(frames[1]).getPixel(c[0], c[1]));
        float[] p = at(editor, frames[1], c[0], c[1]);
        long down = SystemClock.uptimeMillis();
        touch(frames[1], MotionEvent.ACTION_DOWN, p[0], p[1], down);
        touch(frames[1], MotionEvent.ACTION_MOVE, p[0] + 30, p[1], down);
        touch(frames[1], MotionEvent.ACTION_UP, p[0] + 30, p[1], down);
        int moved = shown(frames[1]).getPixel(c[0], c[1]);
        assertTrue(Color.red(moved) < redBefore - 10);

        editor.findViewById(R.id.save).performClick();
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The saved file's path arrives in the uriImage extra of the result intent.
        File saved = new File(result.getStringExtra("uriImage"));
        assertTrue(saved.getPath().contains("Pictures/Neon Photo Effect/"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        View page = editor.findViewById(R.id.fragment_layout);
        // The JPEG has the size of the page view.
        assertEquals(page.getWidth(), jpeg.getWidth());
        assertEquals(page.getHeight(), jpeg.getHeight());
        // the moved photo inside its shape, the white background in the corner between shapes
        int[] origin = new int[2];
        page.getLocationInWindow(origin);
        // The finger's window point, minus the page's window origin, is the same spot in the JPEG,
        // which must show the moved photo.
        assertColor(moved, jpeg.getPixel((int) p[0] - origin[0], (int) p[1] - origin[1]));
        assertColor(Color.WHITE, jpeg.getPixel(1, 1));
    }

    /** With one frame the gallery decodes the one photo, and the page shows it cut by the thumbnail. */
    @Test
    public void oneFramePathDecodesItsPhoto() throws Exception {
        addPhoto(3);
        // Cleared so the assertion below shows the gallery itself filled the slot.
        Constants.image1 = null;
        CrossGridFrames.valueclik = 3;
        Intent pick = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("home", false).putExtra("no_of_frames", Constants.Frames.SINGLEFRAMES)
                .putExtra("key_image_pos", 2).putExtra("key_tab_pos", 0);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        GridView photos = gallery.findViewById(R.id.gridGallery);
        ShadowLooper.idleMainLooper();
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        gallery.findViewById(R.id.imageDone1).performClick();
        Intent editorIntent = awaitStarted(gallery);
        assertNotNull(Constants.image1);

        PhotoMaskCollageActivity editor = Robolectric.buildActivity(PhotoMaskCollageActivity.class, editorIntent).setup().get();
        ShadowLooper.idleMainLooper();
        // The expected blue comes from the decoded photo itself, so it holds whatever drift
        // decoding adds.
        assertMasked(shown(editor.fragment.frame1), mask(R.drawable.grid_33), Color.blue(Constants.image1.getPixel(10, 10)));
    }

    /** An image or gradient background is kept when the page is built again (flip). */
    @Test
    public void backgroundImageAndGradientSurviveARebuiltPage() {
        for (int n = 1; n <= 2; n++) {
            PhotoMaskCollageRulesTest.setImage(n, photo(n, 200, 200));
        }
        // Tab 1, thumbnail 0: two frames with two photos.
        PhotoMaskCollageActivity editor = PhotoMaskCollageRulesTest.start(1, 0).get();
        RecyclerView strip = editor.findViewById(R.id.rc_background);
        editor.findViewById(R.id.backgrounds).performClick();
        // The strip has just been shown; a forced layout binds its visible view holders, as
        // findViewHolderForAdapterPosition gives null for positions not bound.
        layOut(editor);
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv).performClick();
        // Item 2 of the backgrounds strip sets flag 1, an image background.
        assertEquals(1, Constants.bgFlag_mask);
        editor.findViewById(R.id.btn_flip_horizontal).performClick();
        ShadowLooper.idleMainLooper();
        BitmapDrawable image = (BitmapDrawable) editor.fragment.background.getBackground();
        // After the flip rebuilds the page, the background is the same drawable, still tiled with
        // REPEAT.
        assertSame(Constants.backgroundDrawable, image);
        assertEquals(Shader.TileMode.REPEAT, image.getTileModeX());

        editor.findViewById(R.id.shape_bacground).performClick();
        layOut(editor);
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv).performClick();
        // Item 1 of the gradient strip sets flag 2 and stores that gradient's resource.
        assertEquals(2, Constants.bgFlag_mask);
        assertEquals(Resource_Class.bgs_home[1], Constants.gradient_pos);
        editor.findViewById(R.id.btn_flip_horizontal).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(editor.fragment.background.getBackground());
        // After a second flip the page has a background other than the earlier image.
        assertNotSame(image, editor.fragment.background.getBackground());
    }

    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Re-measures the decor view at its current size and lays it out at once, without waiting
        // for a frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    private static void addPhoto(int id) throws Exception {
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Photo id * 2 gives blues 50 apart, the spacing the flow test's distinct-blue check
        // relies on.
        TestMediaStore.addImage(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/photo" + id + ".jpg"), photo(id * 2, 240, 180));
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager places pages side by side; the one whose left edge equals the scroll
            // offset is on screen. No match fails the test.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }
}
