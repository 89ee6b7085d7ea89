package dalmevia.dalmevia.dalmevia.photocollage.scalegesturedetector;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger pinch detector that hands its listener the touched view and gives the span between
 * the first two fingers as a vector, so a listener can read rotation as well as scale.
 * One-finger events are left to the caller: onTouchEvent returns false for them, and true for the
 * events of a pinch in progress. The event on which the pinch begins is returned false too, so the
 * caller's GestureDetector learns that a second finger landed and drops a pending tap or long press.
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        /**
         * A step of the pinch. Returning true takes the step: the next scale factor is measured
         * from here. Returning false measures the next one from the same earlier point.
         */
        boolean onScale(View view, ScaleGestureDetector detector);

        /** Returning false refuses the pinch; it is offered again at the next two-finger event. */
        boolean onScaleBegin(View view, ScaleGestureDetector detector);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }
    }

    private final OnScaleGestureListener mListener;
    private boolean mGestureInProgress;
    private final Vector2D mPrevSpanVector = new Vector2D();
    private final Vector2D mCurrSpanVector = new Vector2D();
    private float mFocusX;
    private float mFocusY;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_DOWN) {
            // A lifted finger ends the pinch; with fingers left, the next move may start another.
            boolean wasInProgress = mGestureInProgress;
            mGestureInProgress = false;
            return wasInProgress;
        }
        if (event.getPointerCount() < 2) {
            return false;
        }
        mFocusX = (event.getX(0) + event.getX(1)) / 2;
        mFocusY = (event.getY(0) + event.getY(1)) / 2;
        mCurrSpanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        if (!mGestureInProgress) {
            mPrevSpanVector.set(mCurrSpanVector);
            mGestureInProgress = mListener.onScaleBegin(view, this);
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && mListener.onScale(view, this)) {
            mPrevSpanVector.set(mCurrSpanVector);
        }
        return true;
    }

    /** Midpoint of the first two fingers. */
    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    /** Current finger distance over the distance when the last step was taken. */
    public float getScaleFactor() {
        float prevSpan = mPrevSpanVector.length();
        return prevSpan > 0 ? mCurrSpanVector.length() / prevSpan : 1f;
    }

    /** From the first finger to the second. */
    public Vector2D getCurrentSpanVector() {
        return mCurrSpanVector;
    }
}
