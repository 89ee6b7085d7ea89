/*
 * Tracks at most two pointers per event and remembers their mapped positions and their count after
 * every event. A change is applied only on a move whose pointer count matches the previous event,
 * so adding or lifting a finger causes no jump. apply is the one place that writes translation,
 * scale and rotation, which lets a subclass copy the transform onto another view.
 */
package dalmevia.dalmevia.dalmevia.Custom;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales and rotates it with two, through the view's
 * translation, scale and rotation.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Bounds for two-finger scaling; a one-finger move keeps the current scale.
     */
    private static final float MIN_SCALE = 0.3f, MAX_SCALE = 8f;
    private final float[] last = new float[4];
    /**
     * Pointer count of the last down or move event, and 0 after any other action such as up,
     * cancel or a second finger going down, so the next move only records positions.
     */
    private int lastCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        int count = Math.min(event.getPointerCount(), 2);
        // Pointer positions mapped through the view's own transform, so that transform does not
        // feed back into the next step.
        float[] now = new float[4];
        for (int i = 0; i < count; i++) {
            now[2 * i] = event.getX(i);
            now[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(now);
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            float scale = view.getScaleX(), rotation = view.getRotation();
            float dx = now[0] - last[0], dy = now[1] - last[1];
            if (count == 2) {
                // Scale follows the ratio of finger distances: fingers 100 px apart moving to 150
                // px multiply the scale by 1.5, which is then held within 0.3 to 8.
                scale *= (float) (Math.hypot(now[2] - now[0], now[3] - now[1]) / Math.hypot(last[2] - last[0], last[3] - last[1]));
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                // Rotation adds the change in the angle of the line between the two fingers,
                // converted to degrees.
                rotation += (float) Math.toDegrees(Math.atan2(now[3] - now[1], now[2] - now[0]) - Math.atan2(last[3] - last[1], last[2] - last[0]));
                // With two fingers the view moves by the shift of their midpoint, not of the first
                // finger.
                dx = (now[0] + now[2] - last[0] - last[2]) / 2f;
                dy = (now[1] + now[3] - last[1] - last[3]) / 2f;
            }
            apply(view, view.getTranslationX() + dx, view.getTranslationY() + dy, scale, rotation);
        }
        System.arraycopy(now, 0, last, 0, 4);
        lastCount = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE ? count : 0;
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    protected void apply(View view, float translationX, float translationY, float scale, float rotation) {
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setRotation(rotation);
    }
}
