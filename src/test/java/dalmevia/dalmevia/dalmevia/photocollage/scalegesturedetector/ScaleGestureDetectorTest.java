/*
 * Drives the project's ScaleGestureDetector with synthetic multi-pointer events and checks what it
 * consumes and reports. The listener logs each callback, keeps the span at onScaleBegin and, on
 * every onScale, records the scale factor, the angle from that starting span (via
 * Vector2D.getAngle) and the focus x.
 */
package dalmevia.dalmevia.dalmevia.photocollage.scalegesturedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScaleGestureDetectorTest {
    private final List<String> calls = new ArrayList<>();
    private float scale, angle, focusX;
    private final Vector2D startSpan = new Vector2D();

    private final ScaleGestureDetector detector = new ScaleGestureDetector(
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(View view, ScaleGestureDetector d) {
                    calls.add("begin");
                    startSpan.set(d.getCurrentSpanVector());
                    return true;
                }

                @Override
                public boolean onScale(View view, ScaleGestureDetector d) {
                    calls.add("scale");
                    scale = d.getScaleFactor();
                    // onScale returns false, so the detector keeps its previous span and each step
                    // is measured from the start.
                    angle = Vector2D.getAngle(startSpan, d.getCurrentSpanVector());
                    focusX = d.getFocusX();
                    return false;
                }
            });
    private final View view = new View(RuntimeEnvironment.getApplication());

    /** Pointers given as x0, y0, x1, y1, ... */
    private static MotionEvent event(int action, float... xy) {
        // Pointer ids are 0..count-1, and every event has time 0.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerPassesThrough() {
        assertFalse(detector.onTouchEvent(view, event(MotionEvent.ACTION_DOWN, 10, 10)));
        assertFalse(detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 40, 10)));
        assertFalse(detector.onTouchEvent(view, event(MotionEvent.ACTION_UP, 40, 10)));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void pinchReportsScaleAndRotationFromItsStart() {
        detector.onTouchEvent(view, event(MotionEvent.ACTION_DOWN, 0, 0));
        // Pointer index 1 is shifted into the action's index bits.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The second finger landing is left to the caller's GestureDetector too.
        assertFalse(detector.onTouchEvent(view, event(secondDown, 0, 0, 100, 0)));
        assertTrue(detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 0, 0, 150, 0)));
        // onScale returned false, so the next step is still measured from the start.
        assertTrue(detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 0, 0, 0, 200)));
        // The start span is 100 along x (0,0 to 100,0) and the last is 200 along y (0,0 to 0,200):
        // scale 200 / 100 = 2, angle 90°, focus x the midpoint of 0 and 0.
        assertEquals(2f, scale, 1e-4f);
        assertEquals(90f, angle, 1e-3f);
        assertEquals(0f, focusX, 1e-4f);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        assertTrue(detector.onTouchEvent(view, event(secondUp, 0, 0, 0, 200)));
        // Once back to one finger, events again pass through unconsumed.
        assertFalse(detector.onTouchEvent(view, event(MotionEvent.ACTION_MOVE, 5, 5)));
        // The gesture began once and scaled twice; the second finger going up triggers no further
        // callback.
        assertEquals(List.of("begin", "scale", "scale"), calls);
    }
}
