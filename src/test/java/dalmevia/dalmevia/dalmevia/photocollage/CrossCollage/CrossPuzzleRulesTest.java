/*
 * Robolectric tests for the cross-collage layouts and CrossPuzzleView. The first test samples a
 * grid of points over each layout for 1 to 9 photos and checks that the areas tile a 300 by 300
 * square. It also checks how getPuzzleLayout chooses between slant and straight layouts. The other
 * tests build a 400 by 400 view with a two-photo layout through laidOutView and drive it with
 * touch, which sends one down, one move and one up event. They check padding, swapping photos by
 * dragging, and dragging the dividing line.
 */
package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.slant.SlantPuzzleLayout;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrossPuzzleRulesTest {

    /** Every layout for 1 to 9 photos has that many areas, and they tile the bounds: each point in exactly one. */
    @Test
    public void areasOfEachLayoutCoverTheView() {
        for (int count = 1; count <= 9; count++) {
            List<CrossPuzzleLayout> layouts = CrossPuzzleUtils.getPuzzleLayouts(count);
            assertFalse(layouts.isEmpty());
            for (CrossPuzzleLayout layout : layouts) {
                assertEquals(count, layout.getAreaCount());
                layout.setOuterBounds(new RectF(0, 0, 300, 300));
                layout.update();
                // The fractional start points and steps keep samples off round coordinates, where
                // a border shared by two areas could count a point twice or not at all.
                for (float x = 1.3f; x < 300; x += 7.1f) {
                    for (float y = 2.7f; y < 300; y += 6.9f) {
                        int in = 0;
                        for (int i = 0; i < count; i++) {
                            in += layout.getArea(i).contains(x, y) ? 1 : 0;
                        }
                        // The message names the photo count and the point, so a failure shows
                        // where the gap or overlap is.
                        assertEquals("count " + count + " at " + x + "," + y, 1, in);
                    }
                }
            }
        }
        // Zero photos yields an empty list, not an error.
        assertEquals(0, CrossPuzzleUtils.getPuzzleLayouts(0).size());
        // For four photos, a first argument of 0 gives a slant layout and 1 gives a non-slant one.
        assertTrue(CrossPuzzleUtils.getPuzzleLayout(0, 4, 1) instanceof SlantPuzzleLayout);
        assertFalse(CrossPuzzleUtils.getPuzzleLayout(1, 4, 1) instanceof SlantPuzzleLayout);
        // One photo has no slant layout: the straight one stands in.
        assertEquals(1, CrossPuzzleUtils.getPuzzleLayout(0, 1, 0).getAreaCount());
    }

    @Test
    public void paddingShrinksEachArea() {
        // In this layout area 0 is the left half, 0 to 200 by 0 to 400 in a 400 by 400 view.
        CrossPuzzleView view = laidOutView(CrossPuzzleUtils.getPuzzleLayout(1, 2, 1), 2);
        view.setPiecePadding(10);
        // A padding of 10 moves each edge in by 10, so 0,0 to 200,400 becomes 10,10 to 190,390.
        // RectF equality compares the four floats exactly.
        assertEquals(new RectF(10, 10, 190, 390), view.pieces.get(0).area.getAreaRect());
    }

    @Test
    public void dragOntoAnotherPieceSwapsTheirPhotos() {
        CrossPuzzleView view = laidOutView(CrossPuzzleUtils.getPuzzleLayout(1, 2, 1), 2);
        // The bitmaps are kept so that assertSame can check identity after the swap.
        Bitmap left = view.pieces.get(0).bitmap, right = view.pieces.get(1).bitmap;
        // The drag goes from the middle of the left area to the middle of the right one.
        touch(view, 100, 200, 300, 200);
        assertSame(right, view.pieces.get(0).bitmap);
        assertSame(left, view.pieces.get(1).bitmap);
        // A drag that ends in its own area keeps the photos where they were.
        touch(view, 100, 200, 150, 220);
        assertSame(right, view.pieces.get(0).bitmap);
    }

    @Test
    public void lineMovesKeepAreasApart() {
        CrossPuzzleView view = laidOutView(CrossPuzzleUtils.getPuzzleLayout(1, 2, 1), 2);
        // Pressing at x 200 grabs the line between the halves, and the left area's right edge
        // follows the line to 340.
        touch(view, 200, 200, 340, 200);
        assertEquals(340, view.pieces.get(0).area.getAreaRect().right, 0.5f);
        // Pushed on to the right edge, the line stops while the right area is still wide enough.
        touch(view, 340, 200, 399, 200);
        // The area spans 400 − 340 = 60, so the second drag leaves the line where the first put
        // it.
        assertEquals(60, view.pieces.get(1).area.getAreaRect().width(), 0.5f);
        // The photo still covers its widened area.
        RectF photo = new RectF(0, 0, 40, 40);
        // The 40 by 40 bitmap's bounds are mapped through the piece's matrix to get where the
        // photo is drawn on screen.
        view.pieces.get(0).matrix.mapRect(photo);
        assertTrue(photo.contains(view.pieces.get(0).area.getAreaRect()));
    }

    /**
     * One 40 by 40 bitmap is added per photo, and then the view is laid out at 0,0 to 400,400.
     */
    private static CrossPuzzleView laidOutView(CrossPuzzleLayout layout, int photos) {
        CrossPuzzleView view = new CrossPuzzleView(RuntimeEnvironment.getApplication(), null);
        view.setPuzzleLayout(layout);
        for (int i = 0; i < photos; i++) {
            view.addPiece(Bitmap.createBitmap(40, 40, Bitmap.Config.RGB_565));
        }
        view.layout(0, 0, 400, 400);
        return view;
    }

    private static void touch(CrossPuzzleView view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // The three events share one down time and are 10 ms apart. Each has a single pointer and
        // no meta state.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
