/*
 * Lets the user pan and pinch-zoom the photo inside one collage frame by editing its image matrix,
 * and forwards double taps and touches. Each event goes first to the custom scale detector and, if
 * that does not handle it, to a GestureDetector whose double-tap callback reports the frame
 * position. A DRAG/ZOOM/NONE state machine then rebuilds the matrix from savedMatrix, the matrix
 * captured at the start of each gesture. The first down copies the fitted matrix and switches the
 * frame to MATRIX scale type. After every event the matrix is set on the view and passed to the
 * fragment's onTouch.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.listener;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.PhotoCollageActivity;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.PhotoCollageSuperFragment;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.interfaces.OnFrameDoubleTapListener;
import dalmevia.dalmevia.dalmevia.photocollage.scalegesturedetector.ScaleGestureDetector;

public class FrameTouchListener implements View.OnTouchListener {
    private static final int DRAG = 1;
    private static final int NONE = 0;
    private static final int ZOOM = 2;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Absolute matrix scales, not ratios; the first down replaces them with the fitted scale and
     * five times it.
     */
    private float MAX_ZOOM = 5;
    private float MIN_ZOOM = 1;
    float height = 0;
    private float[] lastEvent = null;
    private float[] matrixValues = new float[9];
    float matrixX = 0;
    float matrixY = 0;
    private Matrix matrix;
    private PointF mid = new PointF();
    private int mode = NONE;
    /**
     * Finger spacing at the second-finger down; each zoom move divides the current spacing by it.
     */
    private float oldDist = 1f;
    /**
     * Pointer count of the most recent event, updated on each call.
     */
    public int pointerCount = 0;
    private int position;
    /**
     * Matrix at the last down or second-finger down; each move starts again from it, so offsets
     * and scales do not pile up across moves.
     */
    private Matrix savedMatrix;
    private PointF start = new PointF();
    /**
     * Set once the fitted matrix has been copied; with the scale type, it decides whether a down
     * copies it again.
     */
    public boolean stored = false;

    private PhotoCollageSuperFragment fragment;
    private GestureDetector gd1;
    private ImageView frame;

    float width = 0;

    /**
     * imageSource becomes the position reported to the double-tap callback and to the fragment,
     * and stored as the clicked frame on each down.
     */
    public FrameTouchListener(int imageSource, PhotoCollageSuperFragment phFragment, PhotoCollageSuperFragment.ScaleGestureListener listener, ImageView frame, OnFrameDoubleTapListener onDouble) {
        this.mScaleGestureDetector = new ScaleGestureDetector(listener);
        this.frame = frame;
        this.matrix = new Matrix();
        this.position = imageSource;
        this.savedMatrix = new Matrix();
        this.fragment = phFragment;

        // The fragment serves as the detector's OnGestureListener; the double-tap listener set
        // below only forwards the position.
        gd1 = new GestureDetector(phFragment);
        this.gd1.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            public boolean onDoubleTap(MotionEvent e) {
                onDouble.onDoubleTap(position);

                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent arg0) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }
        });

    }

    public boolean onTouch(View v, MotionEvent event) {
        int adress;
        ImageView view = (ImageView) v;
        pointerCount = event.getPointerCount();

        // The gesture detector sees only events the scale detector did not handle, but the pan and
        // zoom switch below runs in both cases.
        boolean handled = this.mScaleGestureDetector.onTouchEvent(view, event);
        if (!handled) {
            handled = this.gd1.onTouchEvent(event);
        }
        // ACTION_MASK drops the pointer index, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Copy the fitted matrix before switching to MATRIX, so the image keeps its
                // placement; again after a new photo has set the frame back to CENTER_CROP.
                if (stored != true || this.frame.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(this.frame.getImageMatrix());
                    // Zoom runs from the fitted scale up to five times it.
                    matrix.getValues(this.matrixValues);
                    this.MIN_ZOOM = this.matrixValues[Matrix.MSCALE_X];
                    this.MAX_ZOOM = 5 * this.matrixValues[Matrix.MSCALE_X];
                    this.frame.setScaleType(ImageView.ScaleType.MATRIX);
                    stored = true;
                }

                // Static field, so each frame's listener overwrites it with its own position on a
                // down.
                PhotoCollageActivity.clicked_frame_number = position;

                this.savedMatrix.set(matrix);
                this.start.set(event.getX(), event.getY());
                this.mode = DRAG;
                this.lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == DRAG) {
                    this.matrix.set(this.savedMatrix);
                    this.matrix.getValues(this.matrixValues);
                    this.matrixX = this.matrixValues[Matrix.MTRANS_X];
                    this.matrixY = this.matrixValues[Matrix.MTRANS_Y];
                    // The scale values give the size only while the matrix has no rotation or
                    // skew.
                    this.width = view.getDrawable().getIntrinsicWidth() * this.matrixValues[Matrix.MSCALE_X];
                    this.height = view.getDrawable().getIntrinsicHeight() * this.matrixValues[Matrix.MSCALE_Y];
                    // Offsets are measured from the down point, not the previous move, because the
                    // matrix was reset to savedMatrix above.
                    float transX = event.getX() - this.start.x;
                    float transY = event.getY() - this.start.y;
                    // keep the image edges from moving inside the view bounds
                    if (this.matrixX + transX > 0.0f) {
                        transX = -this.matrixX;
                    }
                    // Example: view width 500, drawn width 800, matrixX -100. A drag of +150 would
                    // put the left edge at 50, so transX becomes 100 and the edge stops at 0. A
                    // drag of -300 would put the right edge at 400, so transX becomes 500 + 100 -
                    // 800 = -200 and the edge stops at 500.
                    if ((this.matrixX + transX) + this.width < view.getWidth()) {
                        transX = (view.getWidth() - this.matrixX) - this.width;
                    }
                    if (this.matrixY + transY > 0.0f) {
                        transY = -this.matrixY;
                    }
                    if ((this.matrixY + transY) + this.height < view.getHeight()) {
                        transY = (view.getHeight() - this.matrixY) - this.height;
                    }
                    this.matrix.postTranslate(transX, transY);

                } else {
                    //zoom
                    if (this.mode == ZOOM && event.getPointerCount() == 2) {
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            this.matrix.set(this.savedMatrix);
                            float scale = newDist / this.oldDist;
                            this.matrix.getValues(this.matrixValues);
                            float currentScale = this.matrixValues[Matrix.MSCALE_X];
                            // The limits are scales of the photo, set from its fitted scale on
                            // the first touch. With current 2, ratio 3 and a limit of 5, the
                            // request is 6, clamped to 5, so postScale gets 2.5.
                            if (scale * currentScale > this.MAX_ZOOM) {
                                scale = this.MAX_ZOOM;
                            } else if (scale * currentScale < this.MIN_ZOOM) {
                                scale = this.MIN_ZOOM;
                            } else {
                                scale *= currentScale;
                            }

                            // Turns the clamped target scale back into a factor relative to the
                            // current scale, which postScale applies around the fingers' midpoint.
                            scale = scale / currentScale;
                            this.matrix.postScale(scale, scale, this.mid.x, this.mid.y);

                        }

                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger starts a zoom. The spacing, matrix and midpoint saved here are
                // what every following move measures from.
                this.oldDist = spacing(event);
                this.savedMatrix.set(this.matrix);
                midPoint(this.mid, event);
                this.mode = ZOOM;
                this.lastEvent = new float[4];
                this.lastEvent[0] = event.getX(0);
                this.lastEvent[1] = event.getX(1);
                this.lastEvent[2] = event.getY(0);
                this.lastEvent[3] = event.getY(1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger leaves NONE, where moves change nothing until the next down.
                this.mode = NONE;
                this.lastEvent = null;
                break;

        }
        // The matrix is applied and reported on every event, including ones that left it
        // unchanged.
        view.setImageMatrix(this.matrix);

        adress = position;
        // The listener's own Matrix instance is passed, and later events go on changing it.
        fragment.onTouch(adress, matrix);
        view.invalidate();
        // When neither detector handled the event, the scale detector gets the same event a second
        // time, and its result decides the return value.
        if (handled || this.mScaleGestureDetector.onTouchEvent(view, event)) {
            return true;
        }
        return false;
    }


    /**
     * Angle in degrees, from atan2, of the vector from the second pointer to the first, so within
     * -180 to 180. It needs at least two pointers.
     */
    public float rotation(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Distance between the first two pointers; for example, (0,0) and (30,40) give 50.
     */
    public float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Writes the midpoint of the first two pointers into the given point instead of creating a new
     * one.
     */
    public void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }
}
