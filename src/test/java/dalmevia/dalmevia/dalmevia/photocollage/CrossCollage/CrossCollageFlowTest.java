/*
 * Three Robolectric tests drive the cross-collage screens at 360x720 dp. addPhotos puts three
 * single-colour JPEGs into TestMediaStore, pickAll taps them in the picker, and next, idle and
 * waitUntil cover the background decoding and delayed launches. Colours are compared after OR with
 * 0x0f0f0f, which sets the low four bits of each channel, so small JPEG drift compares equal:
 * 0xFFFE0102 and 0xFFF20000 both give 0xFFFF0F0F.
 */
package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.TestMediaStore;
import dalmevia.dalmevia.dalmevia.hlistview.widget.HListView;
import dalmevia.dalmevia.dalmevia.photocollage.CrossGridFrames;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.slant.SlantPuzzleLayout;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.straight.NumberStraightLayout;
import dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple.CrossCollageGalleryActivity;
import dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew.AutofitTextRel;
import dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew.ResizableStickerView;
import dalmevia.dalmevia.dalmevia.stickers_activity.Sticker_Selection;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class CrossCollageFlowTest {
    /**
     * One colour per photo lets each piece be matched to its photo.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /** Hub → cross picker with three photos and a slant layout → editor → layout, padding, background, text, sticker → save. */
    @Test
    public void crossCollageFromHubToSavedResult() throws Exception {
        addPhotos();
        CrossGridFrames hub = Robolectric.buildActivity(CrossGridFrames.class).setup().get();
        hub.findViewById(R.id.trendy_collage).performClick();
        Intent toPicker = next(hub);
        assertEquals(CrossCollageGalleryActivity.class.getName(), toPicker.getComponent().getClassName());

        final CrossCollageGalleryActivity picker = Robolectric.buildActivity(CrossCollageGalleryActivity.class, toPicker).setup().get();
        final RecyclerView previews = pickAll(picker);
        // A short idle lets the previews bind before the holder at position 1 is looked up.
        idle(10);
        previews.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.ok_btn).performClick();
        Intent toEditor = next(picker);
        assertEquals(3, toEditor.getStringArrayListExtra("photo_path").size());

        final CrossCollageActivity editor = Robolectric.buildActivity(CrossCollageActivity.class, toEditor).setup().get();
        final CrossPuzzleView puzzle = editor.findViewById(R.id.puzzle_view);
        waitUntil(() -> puzzle.pieces.size() == 3);
        assertEquals(1, ((NumberStraightLayout) puzzle.puzzleLayout).getTheme());
        Set<Integer> shown = new HashSet<>();
        for (CrossPuzzlePiece piece : puzzle.pieces) {
            // Three distinct masked colours mean each photo went into its own piece.
            shown.add(piece.bitmap.getPixel(10, 10) | 0x0f0f0f);
        }
        assertEquals(3, shown.size());

        // Change layout: the second slant one of the editor's list.
        editor.findViewById(R.id.collagelin).performClick();
        final RecyclerView layouts = editor.findViewById(R.id.puzzle_list_col);
        // The layout list holds the straight themes for three pieces first, then the slant ones:
        // with six straight themes, position 6 is the first slant and position 7 the second, which
        // getTheme then reports as 1.
        final int slant = NumberStraightLayout.themeCount(3) + 1;
        waitUntil(() -> layouts.getVisibility() == View.VISIBLE);
        // findViewHolderForAdapterPosition gives null for unbound rows, so the list is scrolled
        // first and then waited on.
        layouts.scrollToPosition(slant);
        waitUntil(() -> layouts.findViewHolderForAdapterPosition(slant) != null);
        layouts.findViewHolderForAdapterPosition(slant).itemView.performClick();
        waitUntil(() -> puzzle.puzzleLayout instanceof SlantPuzzleLayout && puzzle.pieces.size() == 3);
        assertEquals(1, ((SlantPuzzleLayout) puzzle.puzzleLayout).getTheme());
        idle(1000);
        // Back closes the open panel here while the editor stays in use; the idles around it let
        // the panel's timed changes finish.
        editor.onBackPressed();
        idle(1000);

        // Padding from the seek bar, and a tiled background.
        ((SeekBar) editor.findViewById(R.id.degree_seek_bar_1)).setProgress(20);
        // Progress 20 must put the left edge of the first piece's area at 20 px, within half a
        // pixel.
        assertEquals(20, puzzle.pieces.get(0).area.getAreaRect().left, 0.5f);
        editor.findViewById(R.id.bglin).performClick();
        final RecyclerView backgrounds = editor.findViewById(R.id.gallery_1);
        waitUntil(() -> backgrounds.findViewHolderForAdapterPosition(0) != null);
        // The click lands on the iv view inside the first background item; a tiled background
        // shows up as a BitmapDrawable.
        backgrounds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        assertTrue(puzzle.getBackground() instanceof BitmapDrawable);
        idle(1000);
        editor.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, editor.findViewById(R.id.pick_colorcol).getVisibility());

        // Text through the dialog.
        final RelativeLayout layer = editor.findViewById(R.id.txt_stkr_rel);
        editor.findViewById(R.id.textlin).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.auto_fit_edit_text)).setText("Hello");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddTextSDialog).performClick();
        // The text becomes child 0 of the layer and the sticker later child 1, so this order of
        // steps matters.
        assertTrue(layer.getChildAt(0) instanceof AutofitTextRel);
        idle(1000);
        editor.onBackPressed();
        idle(1000);

        // A sticker from the sticker screen.
        editor.findViewById(R.id.sticklin).performClick();
        Intent toStickers = next(editor);
        Sticker_Selection stickers = Robolectric.buildActivity(Sticker_Selection.class, toStickers).setup().get();
        RecyclerView stickerGrid = stickers.findViewById(R.id.stickers_recycle);
        idle(10);
        stickerGrid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_sticker).performClick();
        assertTrue(stickers.isFinishing());
        // receiveResult hands the sticker screen's result to the editor as an activity result,
        // since the two screens were built separately.
        shadowOf(editor).receiveResult(toStickers, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        idle(10);
        assertTrue(layer.getChildAt(1) instanceof ResizableStickerView);

        // A piece tapped with the text panel closed turns on Rotate.
        assertEquals(View.GONE, editor.findViewById(R.id.lay_TextMain).getVisibility());
        CrossPuzzlePiece first = puzzle.pieces.get(0);
        RectF area = first.area.getAreaRect();
        // A down and an up at the same point, the centre of the first area, make a tap that
        // selects that piece.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            puzzle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, area.centerX(), area.centerY(), 0));
        }
        // A copy is kept, so a change made in place on first.matrix still shows in the comparison.
        Matrix before = new Matrix(first.matrix);
        editor.findViewById(R.id.btn_rotate).performClick();
        assertNotEquals(before, first.matrix);

        // Save: a JPEG of the collage under the app's folder, shown by the result screen.
        editor.findViewById(R.id.btn_save).performClick();
        Intent toResult = next(editor);
        assertEquals(ResultActivity.class.getName(), toResult.getComponent().getClassName());
        File saved = new File(toResult.getStringExtra("uriImage"));
        // The file must sit in the public Pictures folder under "Neon Photo Effect".
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Neon Photo Effect"),
                saved.getParentFile());
        Bitmap collage = BitmapFactory.decodeFile(saved.getPath());
        // The saved JPEG is as wide as the puzzle view.
        assertEquals(puzzle.getWidth(), collage.getWidth());
        // listed in MediaStore, so My Photos finds it
        assertEquals(1, editor.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{saved.getPath()}, null).getCount());
        // The first area (on the left) shows one of the photos.
        int pixel = collage.getPixel(collage.getWidth() / 5, collage.getHeight() / 2) | 0x0f0f0f;
        assertTrue(shown.contains(pixel));
    }

    /** A pick removed from the strip leaves the photos sent on and the layouts offered. */
    @Test
    public void removingAPickDropsItsPhotoAndLayouts() throws Exception {
        addPhotos();
        // Opened directly with the extras home, no_of_frames and key_frame_type in place of a
        // start from the hub.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrossCollageGalleryActivity.class)
                .putExtra("home", false).putExtra("no_of_frames", 9).putExtra("key_frame_type", "col");
        CrossCollageGalleryActivity picker = Robolectric.buildActivity(CrossCollageGalleryActivity.class, intent).setup().get();
        final RecyclerView previews = pickAll(picker);
        // The colour of the second pick is noted before it is removed, using the picker's static
        // bitmaps list.
        int removed = CrossCollageGalleryActivity.bitmaps.get(1).getPixel(5, 5) | 0x0f0f0f;
        HListView strip = picker.findViewById(R.id.hListView1);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(1).performClick();
        // With two picks left, the previews change to the layouts for two pieces.
        waitUntil(() -> previews.getAdapter().getItemCount() == CrossPuzzleUtils.getPuzzleLayouts(2).size());
        // a pick taken back at once, before its preview is loaded, leaves the other two
        ((GridView) picker.findViewById(R.id.gridGallery)).performItemClick(null, 1, 1);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(2).performClick();
        picker.findViewById(R.id.ok_btn).performClick();
        List<String> sent = next(picker).getStringArrayListExtra("photo_path");
        // Exactly two paths go on, and none of them holds the removed colour.
        assertEquals(2, sent.size());
        for (String path : sent) {
            assertNotEquals(removed, BitmapFactory.decodeFile(path).getPixel(5, 5) | 0x0f0f0f);
        }
    }

    /** Opened without photos, the editor fills the layout with its own pictures. */
    @Test
    public void withoutPhotosTheEditorShowsItsOwnPictures() throws Exception {
        // PicassoProvider is set up so Picasso can start in the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrossCollageActivity.class).putExtra("piece_size", 4);
        CrossPuzzleView puzzle = Robolectric.buildActivity(CrossCollageActivity.class, intent).setup().get().findViewById(R.id.puzzle_view);
        // With piece_size 4 and no photo_path, the editor must still fill four pieces.
        waitUntil(() -> puzzle.pieces.size() == 4);
    }

    private static void addPhotos() throws Exception {
        TestMediaStore.install();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // All three files share DCIM/Camera, so they fall into one bucket.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        for (int i = 0; i < 3; i++) {
            Bitmap photo = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLORS[i]);
            TestMediaStore.addImage(new File(camera, "photo" + i + ".jpg"), photo);
        }
    }

    /** Taps the three photos of the album and waits for the previews of their layouts. */
    private static RecyclerView pickAll(CrossCollageGalleryActivity picker) throws InterruptedException {
        GridView grid = picker.findViewById(R.id.gridGallery);
        // Exactly three entries, so the album holds only the photos added here.
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, i, i);
        }
        final RecyclerView previews = picker.findViewById(R.id.puzzle_list_trendy);
        waitUntil(() -> previews.getAdapter().getItemCount() == CrossPuzzleUtils.getPuzzleLayouts(3).size());
        return previews;
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // peek leaves the intent in place while waiting, and get then takes it off the queue.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle(long millis) {
        // idleFor advances the looper's clock and runs the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper and lets background work (decoding, timers) go on until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 50 ms of looper time plus a 10 ms real sleep for background threads,
        // then a final check that fails on timeout.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
