/*
 * End-to-end Robolectric tests of the grid collage, run with native graphics so that pixels can be
 * read back. The main test follows a tap on the hub through the chooser's ViewPager, which has one
 * tab per frame count and 21 thumbnails per page. It then picks photos in the gallery, edits them
 * in PhotoCollageActivity, saves a JPEG and opens ResultActivity. The activities pass photos and
 * state through static fields, such as Constants.image1 to image7, Constants.img_effects*,
 * Editor.ok_value6 and PhotoCollageActivity.clicked_frame_number, which the tests set and read
 * directly. Helpers follow each started intent, synthesise touches, pinches and drops, convert
 * frame bounds to page coordinates, and compare colours within a JPEG tolerance.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.os.Environment;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.TestMediaStore;
import dalmevia.dalmevia.dalmevia.photocollage.CrossGridFrames;
import dalmevia.dalmevia.dalmevia.photocollage.TouchListenerSticker.StickerImageView;
import dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple.GalleryActivity;
import dalmevia.dalmevia.dalmevia.photocollage.resource.Resource_Class;
import dalmevia.dalmevia.dalmevia.stickers_activity.Sticker_Selection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridCollageTest {
    /**
     * Any two of these colours differ in some channel by far more than assertColor's tolerance of
     * 23.
     */
    private static final int RED = Color.rgb(220, 30, 30), GREEN = Color.rgb(30, 200, 40), BLUE = Color.rgb(30, 40, 220);

    @Before
    public void setUp() {
        // Static fields keep their values from one test to the next, so each test starts from
        // these values.
        TestMediaStore.install();
        // 1 is its start value: the hub tap and the gallery's done then take the no-ad branches
        Glob.start_savebutton_click = 1;
        Constants.count_selection = 0;
    }

    /** Hub → grid tab "3 FRAMES", thumbnail 5 → pick three photos → edit → save → result. */
    @Test
    public void gridCollageFromHubToSavedJpeg() throws Exception {
        // newest first in the gallery: red, green, blue
        photo("blue", BLUE);
        // Each photo() call advances the looper clock by 10 ms, which makes each photo newer than
        // the one before.
        photo("green", GREEN);
        photo("red", RED);

        // setup() takes the hub through create, start and resume.
        Activity hub = Robolectric.buildActivity(CrossGridFrames.class).setup().get();
        hub.findViewById(R.id.photo_college).performClick();
        Activity chooser = start(hub, NormalCollageActivity.class);
        ViewPager pager = chooser.findViewById(R.id.pager_1);
        // There is one page per frame count, 1 to 9, so index 2 is the three-frame page.
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals("3 FRAMES", pager.getAdapter().getPageTitle(2));
        // The tab layout's first child is the strip that holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) chooser.findViewById(R.id.tabs_1)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        // The page is found by the identity of its thumbnail array, not by its position.
        NormalCollageFragment three = page(chooser, Resource_Class.bmp2);
        RecyclerView grid = three.getView().findViewById(R.id.grid_View_rec);
        // The 21 thumbnails match the 21 columns of each row of PhotoCollageActivity.LAYOUTS.
        assertEquals(21, grid.getAdapter().getItemCount());
        // Adapter position 4 is the fifth thumbnail, which the editor later opens as
        // triple5_fragment_layout.
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imageView_grid1).performClick();
        // a page given other thumbnails shows them
        three.setList((FragmentActivity) chooser, 3, Resource_Class.bmp88);
        // assertSame checks that the adapter holds the very array that was passed in, not a copy.
        assertSame(Resource_Class.bmp88, ((NormalCollageFragment.Griditem_Recycler_Adapter) grid.getAdapter()).image_list);

        GalleryActivity gallery = (GalleryActivity) start(chooser, GalleryActivity.class);
        GridView photos = gallery.findViewById(R.id.gridGallery);
        // Idling the main looper lets the gallery list the three photos.
        ShadowLooper.idleMainLooper();
        assertEquals(3, photos.getAdapter().getCount());
        // The photos are selected in gallery order, red, green and then blue.
        for (int i = 0; i < 3; i++) {
            photos.performItemClick(photos.getChildAt(i), i, i);
        }
        gallery.findViewById(R.id.imageDone1).performClick();
        // The gallery decodes off the main thread, so its next intent is polled for rather than
        // read once.
        Intent editorIntent = awaitStarted(gallery);
        assertEquals(PhotoCollageActivity.class.getName(), editorIntent.getComponent().getClassName());
        // The first pick, red, becomes Constants.image1. The point 80,60 is the centre of the 160
        // by 120 photo.
        assertColor(RED, Constants.image1.getPixel(80, 60));

        PhotoCollageActivity editor = Robolectric.buildActivity(PhotoCollageActivity.class, editorIntent).setup().get();
        ShadowLooper.idleMainLooper();
        View collage = editor.findViewById(R.id.fragment_layout);
        assertEquals(R.layout.triple5_fragment_layout,
                editor.getFragmentManager().findFragmentById(R.id.fragment_layout).getArguments().getInt("layout"));
        ImageView[] frames = new ImageView[3];
        // Rect compares by value, so a set of size 3 shows that the three frames occupy different
        // areas.
        Set<Rect> areas = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            frames[i] = collage.findViewById(FRAMES[i]);
            assertTrue(frames[i].getWidth() > 20 && frames[i].getHeight() > 20);
            areas.add(area(frames[i]));
        }
        assertEquals(3, areas.size());
        assertSame(Constants.image1, bitmap(frames[0]));
        assertSame(Constants.image3, bitmap(frames[2]));

        // long-press frame 1 and drop it on frame 2: the two photos change places
        touch(frames[0], MotionEvent.ACTION_DOWN);
        // One second of looper time passes while the finger is down, which is long enough for a
        // long press.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(frames[0], MotionEvent.ACTION_UP);
        // Frames are numbered from 1 here: frame 1 is recorded.
        assertEquals(1, PhotoCollageActivity.clicked_frame_number);
        // corner1 is CORNERS[1], the drop target of frame 2, and frame 1 is given as the dragged
        // view.
        drop(collage.findViewById(R.id.image_division2_secondframe_corner1), frames[0]);
        assertSame(Constants.image2, bitmap(frames[0]));
        assertSame(Constants.image1, bitmap(frames[1]));

        editor.findViewById(R.id.clgframesbtn).performClick();
        ((android.widget.SeekBar) editor.findViewById(R.id.seekBar_size)).setProgress(8);
        ShadowLooper.idleMainLooper();
        assertEquals(8, frames[0].getLeft());

        editor.findViewById(R.id.clgbg_button).performClick();
        View colors = editor.findViewById(R.id.bg_color);
        ShadowLooper.idleMainLooper();
        colors.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, colors.getWidth() / 2f, 5, 0));
        // halfway along the bar, between green and cyan
        int springGreen = Color.rgb(0, 255, 128);
        // The check is exact, because a ColorDrawable holds the colour with no JPEG loss.
        assertEquals(springGreen, ((ColorDrawable) collage.findViewById(R.id.linny).getBackground()).getColor());

        editor.findViewById(R.id.clgstickbtn).performClick();
        // The sticker button starts Sticker_Selection for a result. The reply carries the sticker
        // bitmap under the extra "path".
        Intent stickerRequest = shadowOf(editor).getNextStartedActivity();
        assertEquals(Sticker_Selection.class.getName(), stickerRequest.getComponent().getClassName());
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.YELLOW);
        shadowOf(editor).receiveResult(stickerRequest, Activity.RESULT_OK, new Intent().putExtra("path", sticker));
        ViewGroup page = editor.findViewById(R.id.main_layout);
        // The sticker view is appended as the last child of main_layout, so it draws above the
        // collage.
        assertTrue(page.getChildAt(page.getChildCount() - 1) instanceof StickerImageView);
        ShadowLooper.idleMainLooper();

        editor.findViewById(R.id.img_done).performClick();
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The extra "uriImage" holds a file path, not a Uri string.
        File saved = new File(result.getStringExtra("uriImage"));
        assertTrue(saved.getPath().contains("Pictures/Neon Photo Effect/"));
        // listed in MediaStore, so My Photos finds it
        assertEquals(1, editor.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{saved.getPath()}, null).getCount());
        Bitmap jpeg = BitmapFactory.decodeStream(new java.io.FileInputStream(saved));
        // The JPEG is as wide as main_layout, so view coordinates from area() can index its pixels
        // directly.
        assertEquals(page.getWidth(), jpeg.getWidth());
        // frame 2 now shows the red photo, frame 1 the green one (sampled clear of the JPEG's
        // blurred edges), the sticker sits in the middle and the border shows the background
        Rect first = area(frames[0]), second = area(frames[1]);
        // Sampling 24 px below a frame's top edge stays inside the frame and away from the blurred
        // border.
        assertColor(RED, jpeg.getPixel(second.centerX(), second.top + 24));
        assertColor(GREEN, jpeg.getPixel(first.centerX(), first.top + 24));
        assertColor(Color.YELLOW, jpeg.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        // A point 8 px past frame 2's right edge is expected to show the background colour.
        assertColor(springGreen, jpeg.getPixel(second.right + 8, second.top + 24));
    }

    /**
     * Every tab and thumbnail opens its own layout, with the frames, drop targets and parents the
     * fragment needs, and a caption only on the last four thumbnails.
     */
    @Test
    public void layoutTableGivesEachCountAndPositionItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Adding an id that was already seen returns false, so every one of the 9 × 21 layouts
        // must be distinct.
        Set<Integer> seen = new HashSet<>();
        for (int tab = 0; tab < 9; tab++) {
            for (int pos = 0; pos < 21; pos++) {
                int layout = PhotoCollageActivity.LAYOUTS[tab][pos];
                assertTrue(seen.add(layout));
                // The LinearLayout parent supplies layout params, and false keeps the inflated
                // view detached from it.
                View root = inflater.inflate(layout, new LinearLayout(RuntimeEnvironment.getApplication()), false);
                String where = "tab " + tab + " pos " + pos;
                assertTrue(where, root.findViewById(R.id.linny) instanceof LinearLayout);
                assertTrue(where, root.findViewById(R.id.zoming).getParent() instanceof LinearLayout);
                for (int n = 0; n < 9; n++) {
                    View frame = root.findViewById(FRAMES[n]);
                    View corner = root.findViewById(CORNERS[n]);
                    // Tab t has t + 1 frames, so frame n + 1 and its corner exist only when n ≤
                    // tab. A missing id gives null, which fails instanceof.
                    assertEquals(where + " frame " + (n + 1), n <= tab, frame instanceof ImageView);
                    assertEquals(where + " corner " + (n + 1), n <= tab, corner instanceof ImageView);
                    if (frame != null) {
                        assertTrue(where, frame.getParent() instanceof RelativeLayout);
                    }
                }
                // Positions 17 to 20, the last four thumbnails, carry the caption view.
                assertEquals(where, pos >= 17, root.findViewById(R.id.textview3_1) != null);
            }
        }
    }

    /**
     * An effect colours the photo a cell shows (after a swap, the swapped-in one), a second
     * effect starts again from the photo, the effect does not carry into the next collage, and
     * cells 7 to 9 take effects and new photos like the others.
     */
    @Test
    public void effectAndNewPhotoActOnTheTouchedCell() throws Exception {
        Bitmap[] photos = new Bitmap[7];
        for (int i = 0; i < 7; i++) {
            photos[i] = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            // The photos differ only in green, 30 × i, so photos[0] has green 0 and unequal red
            // and green.
            photos[i].eraseColor(Color.rgb(200, 30 * i, 40));
        }
        setImages(photos);
        // Tab 6 gives seven frames, and position 3 is the fourth thumbnail of that page.
        ActivityController<PhotoCollageActivity> controller = Robolectric.buildActivity(PhotoCollageActivity.class, intent(6, 3)).setup();
        ShadowLooper.idleMainLooper();
        PhotoCollageActivity editor = controller.get();
        View collage = editor.findViewById(R.id.fragment_layout);
        ImageView f1 = collage.findViewById(FRAMES[0]), f2 = collage.findViewById(FRAMES[1]);
        ImageView f7 = collage.findViewById(FRAMES[6]);
        // Dropping frame 1 on corner 2 swaps the two photos, so f2 now shows photos[0].
        drop(collage.findViewById(CORNERS[1]), f1);

        // A touch down on f2 makes it the cell that the effect buttons act on.
        touch(f2, MotionEvent.ACTION_DOWN);
        editor.findViewById(R.id.imageBW).performClick();
        int grey = bitmap(f2).getPixel(1, 1);
        // A grey pixel has equal red and green, which photos[0] (red 200, green 0) does not.
        assertEquals(Color.red(grey), Color.green(grey));
        // The effect result is kept in the slot for cell 2.
        assertSame(Constants.img_effects2, bitmap(f2));
        assertNotEquals(grey, bitmap(f1).getPixel(1, 1));
        editor.findViewById(R.id.normal).performClick();
        // Normal shows the swapped-in photos[0] again, not an earlier effect result.
        assertEquals(photos[0].getPixel(1, 1), bitmap(f2).getPixel(1, 1));

        touch(f7, MotionEvent.ACTION_DOWN);
        editor.findViewById(R.id.tint).performClick();
        assertSame(Constants.img_effects7, bitmap(f7));
        // Applying the tint to cell 7 sets Editor.ok_value6 to true.
        assertTrue(Editor.ok_value6);
        // the effect outlives the editor being recreated
        editor = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        collage = editor.findViewById(R.id.fragment_layout);
        f1 = collage.findViewById(FRAMES[0]);
        f7 = collage.findViewById(FRAMES[6]);
        assertSame(Constants.img_effects7, bitmap(f7));

        editor.findViewById(R.id.btn_replace).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 30 by 90 cyan PNG in the cache directory stands for the photo that the picker returns
        // as a file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new.png");
        Bitmap fresh = Bitmap.createBitmap(30, 90, Bitmap.Config.ARGB_8888);
        fresh.eraseColor(Color.CYAN);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            fresh.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The new photo replaces the effect in f7, is stored as Constants.image7, is shown
        // cropped, and clears Editor.ok_value6.
        assertEquals(Color.CYAN, bitmap(f7).getPixel(0, 0));
        assertSame(Constants.image7, bitmap(f7));
        assertEquals(ImageView.ScaleType.CENTER_CROP, f7.getScaleType());
        assertFalse(Editor.ok_value6);

        // the next collage shows the picked photos, not the effects of this one
        touch(f1, MotionEvent.ACTION_DOWN);
        editor.findViewById(R.id.imageBW).performClick();
        // A one-frame editor opened after an effect on f1 must show the plain image1.
        PhotoCollageActivity next = editor(1, 0);
        assertSame(Constants.image1, bitmap(next.findViewById(FRAMES[0])));
    }

    /** A pinch scales the photo from its fitted size by the fingers' spread, up to five times it. */
    @Test
    public void pinchZoomsFromTheFittedScale() {
        Constants.image1 = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        ImageView frame = editor(0, 0).findViewById(FRAMES[0]);
        float fitted = scale(frame);
        // An 800 by 600 photo fitted into the frame is drawn at less than 0.6 scale.
        assertTrue(fitted < 0.6f);
        pinch(frame, 40, 60);
        // Spreading the fingers from 40 to 60 px is a factor of 1.5.
        assertEquals(1.5f * fitted, scale(frame), 0.001);
        pinch(frame, 80, 20);
        // A spread from 80 to 20 px is a quarter, which is below the fitted scale, so the scale is
        // held at fitted.
        assertEquals(fitted, scale(frame), 0.001);
        pinch(frame, 20, 400);
        // A spread from 20 to 400 px is a factor of 20, which is capped at five times the fitted
        // scale.
        assertEquals(5 * fitted, scale(frame), 0.001);
    }

    /**
     * Index n holds frame n + 1.
     */
    private static final int[] FRAMES = {R.id.image_division2_firstframe_1, R.id.image_division2_firstframe_2,
            R.id.image_division2_firstframe_3, R.id.image_division2_firstframe_4, R.id.image_division2_firstframe_5,
            R.id.image_division2_firstframe_6, R.id.image_division2_firstframe_7, R.id.image_division2_firstframe_8,
            R.id.image_division2_firstframe_9};
    /**
     * Each entry is the drop target of the frame at the same index in FRAMES. Index 0 has no
     * number suffix.
     */
    private static final int[] CORNERS = {R.id.image_division2_secondframe_corner,
            R.id.image_division2_secondframe_corner1, R.id.image_division2_secondframe_corner2,
            R.id.image_division2_secondframe_corner3, R.id.image_division2_secondframe_corner4,
            R.id.image_division2_secondframe_corner5, R.id.image_division2_secondframe_corner6,
            R.id.image_division2_secondframe_corner7, R.id.image_division2_secondframe_corner8};

    /** A photo in the Camera album, a little newer than the one before. */
    private static void photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        // The photo is saved as a JPEG under DCIM/Camera in external storage.
        TestMediaStore.addImage(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name + ".jpg"), bitmap);
    }

    /** Same colour give or take JPEG loss. */
    public static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Each channel may differ by at most 23. Alpha is ignored.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    /**
     * The first seven elements fill image1 to image7, so the array needs at least seven.
     */
    private static void setImages(Bitmap[] b) {
        Constants.image1 = b[0];
        Constants.image2 = b[1];
        Constants.image3 = b[2];
        Constants.image4 = b[3];
        Constants.image5 = b[4];
        Constants.image6 = b[5];
        Constants.image7 = b[6];
    }

    private static Intent intent(int tab, int pos) {
        // The tab index selects the frame count, tab + 1, and key_image_pos selects the thumbnail
        // on that page.
        return new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class)
                .putExtra("key_tab_pos", tab).putExtra("home", false)
                .putExtra("no_of_frames", tab + 1).putExtra("key_image_pos", pos);
    }

    private static PhotoCollageActivity editor(int tab, int pos) {
        PhotoCollageActivity editor = Robolectric.buildActivity(PhotoCollageActivity.class, intent(tab, pos)).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /**
     * The next intent started from the activity must target the expected class, which is then
     * built, resumed and idled.
     */
    public static Activity start(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return next;
    }

    /** The gallery decodes after a two-second pause on a background thread. */
    public static Intent awaitStarted(Activity from) throws InterruptedException {
        // The loop polls for up to 15 s, idling the main looper every 50 ms so that posted
        // callbacks can start the next activity.
        long end = System.currentTimeMillis() + 15000;
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(intent);
        return intent;
    }

    /** The chooser's page that shows these thumbnails, kept by the home fragment. */
    private static NormalCollageFragment page(Activity chooser, int[] thumbnails) {
        // The pages are child fragments of the fragment in android.R.id.content. They are matched
        // by array identity with ==.
        Fragment home = ((FragmentActivity) chooser).getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof NormalCollageFragment && ((NormalCollageFragment) fragment).getList() == thumbnails) {
                return (NormalCollageFragment) fragment;
            }
        }
        throw new AssertionError("no such page");
    }

    private static Bitmap bitmap(ImageView view) {
        // This throws ClassCastException if the view's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The view's area in the coordinates of the collage page (main_layout). */
    private static Rect area(View view) {
        int[] at = new int[2], page = new int[2];
        view.getLocationInWindow(at);
        ((Activity) view.getContext()).findViewById(R.id.main_layout).getLocationInWindow(page);
        // Both positions are in window coordinates, so subtracting the page's position gives a
        // rect relative to main_layout.
        return new Rect(at[0] - page[0], at[1] - page[1], at[0] - page[0] + view.getWidth(), at[1] - page[1] + view.getHeight());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single pointer at the view's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // values[0] is the matrix's x scale. Only the x scale is read.
        return values[0];
    }

    /** Two fingers land `from` px apart across the view's centre, spread to `to` px, and lift. */
    private static void pinch(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        // This puts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to
        // the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_DOWN, view, 1, 0));
        view.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_POINTER_DOWN | second, view, 2, from));
        view.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_MOVE, view, 2, to));
        view.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_POINTER_UP | second, view, 2, to));
        view.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_UP, view, 1, 0));
    }

    private static MotionEvent fingers(long time, int action, View view, int count, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits spread / 2 left of the centre and finger 1 the same distance right.
            // With one finger the spread is 0, so it sits at the centre.
            coords[i].x = view.getWidth() / 2f + (i == 0 ? -spread : spread) / 2;
            coords[i].y = view.getHeight() / 2f;
        }
        // Precision is 1 on both axes. Meta state, buttons, device, edge flags, source and flags
        // are all 0.
        return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** What the system sends a drop target while a frame is dragged onto it and let go. */
    private static void drop(View target, View dragged) {
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
                DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            // Each event carries the dragged view as its local state, from which the target can
            // tell which frame was dropped.
            target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).build());
        }
    }
}
