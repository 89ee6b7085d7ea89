/*
 * Robolectric tests with native graphics that put DrawableStickers into a 360x360 StickerView and
 * drive it with single-pointer touch events. Sticker positions are checked through getMappedCenter
 * and getMappedPoints, and what is drawn is checked by rendering the whole view into a bitmap. The
 * listener installed by stickerView() appends one word per callback to events, so a whole sequence
 * of callbacks can be compared as one string.
 */
package dalmevia.dalmevia.dalmevia.Custom.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import dalmevia.dalmevia.dalmevia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Selecting, moving, releasing, locking, layering and deleting stickers, as the effect screens do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty in every test.
     */
    final List<String> events = new ArrayList<>();

    StickerView stickerView() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        // Exact 360x360 measurement and layout give the view its size before stickers are added.
        // The coordinates below use this space, with its centre at (180, 180).
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 360);
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(Sticker sticker) { events.add("added"); }
            public void onStickerClicked(Sticker sticker) { events.add("clicked"); }
            public void onStickerDeleted(Sticker sticker) { events.add("deleted"); }
            public void onStickerDragFinished(Sticker sticker) { events.add("dragged"); }
            public void onStickerTouchedDown(Sticker sticker) { events.add("down"); }
            public void onStickerZoomFinished(Sticker sticker) { events.add("zoomed"); }
            public void onStickerFlipped(Sticker sticker) { events.add("flipped"); }
            public void onStickerDoubleTapped(Sticker sticker) { events.add("double"); }
        });
        return view;
    }

    static Sticker sticker(int id) {
        // Wraps a drawable resource in a sticker. Newly added stickers appear centred, which is
        // why the first touch lands at (180, 180).
        return new DrawableSticker(ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), id));
    }

    static boolean touch(View view, int action, float x, float y) {
        // Down time 0 and meta state 0: each call makes a one-off, single-pointer event at (x, y).
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        // The return value tells whether the view used the event. False means the event would
        // reach the views below it.
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    static int pixel(View view, int x, int y) {
        // A fresh bitmap is drawn on every call, so the result shows the view's current state.
        // Areas without a sticker stay transparent, with alpha 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void stickerIsMovedReleasedLockedAndDeleted() {
        StickerView view = stickerView();
        Sticker sticker = sticker(R.drawable.sticker_n1);
        view.addSticker(sticker);
        // The opaque colour at the sticker's centre is used as its reference colour later on.
        int colour = pixel(view, 180, 180);
        assertEquals(255, Color.alpha(colour));

        // dragged by (20, 10) from the centre
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 180, 180));
        touch(view, MotionEvent.ACTION_MOVE, 200, 190);
        touch(view, MotionEvent.ACTION_UP, 200, 190);
        float[] centre = sticker.getMappedCenter();
        // A move from (180, 180) to (200, 190) shifts the centre by (20, 10), allowing half a
        // pixel of error.
        assertEquals(200f, centre[0], 0.5f);
        assertEquals(190f, centre[1], 0.5f);
        // x = 260 is still inside the moved sticker, while x = 95, 105 pixels left of its new
        // centre, is outside it and transparent.
        assertEquals(colour, pixel(view, 200 + 60, 190));
        assertEquals(0, Color.alpha(pixel(view, 180 - 85, 190)));

        // a touch beside every sticker goes to the views below
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 10, 350));
        // released, it stays drawn; locked, it takes no touch
        sticker.release();
        assertEquals(colour, pixel(view, 200, 190));
        view.setLocked(true);
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 200, 190));
        view.setLocked(false);

        // the delete handle sits on the top-left corner of the selected sticker
        touch(view, MotionEvent.ACTION_DOWN, 200, 190);
        touch(view, MotionEvent.ACTION_UP, 200, 190);
        // Mapped points come as x, y pairs, and the first pair is the corner tapped next.
        float[] corners = sticker.getMappedPoints();
        touch(view, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        touch(view, MotionEvent.ACTION_UP, corners[0], corners[1]);
        assertEquals(0, view.getStickerCount());
        assertNull(view.getCurrentSticker());
        // Trace: adding gives "added"; the drag gives "down", "dragged"; the tap without a move
        // gives "down", "clicked"; the corner tap gives "deleted". The miss at (10, 350) and the
        // locked touch add nothing.
        assertEquals("[added, down, dragged, down, clicked, deleted]", events.toString());
    }

    @Test
    public void touchedStickerIsBroughtToTheTop() {
        StickerView view = stickerView();
        Sticker first = sticker(R.drawable.sticker_n1), second = sticker(R.drawable.sticker_n2);
        view.addSticker(first);
        view.addSticker(second);
        // The most recently added sticker becomes the current one.
        assertSame(second, view.getCurrentSticker());
        int top = pixel(view, 180, 180);

        // first is at position 0. sendToLayer moves it to the end of the list, position 1, which
        // is drawn on top, so the centre pixel changes.
        view.sendToLayer(view.getStickerPosition(first));
        assertSame(first, view.getLastSticker());
        assertEquals(1, view.getStickerPosition(first));
        assertTrue(top != pixel(view, 180, 180));
        // a touch picks the topmost sticker under the finger
        touch(view, MotionEvent.ACTION_DOWN, 180, 180);
        assertSame(first, view.getCurrentSticker());
        assertTrue(view.remove(second));
        // remove returns true only while the sticker is in the view. A second removal returns
        // false.
        assertFalse(view.remove(second));
        assertSame(first, view.getLastSticker());
    }
}
