package dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.interfaces.OnFrameDoubleTapListener;
import dalmevia.dalmevia.dalmevia.photocollage.scalegesturedetector.ScaleGestureDetector;

/**
 * Sits on a frame's transparent overlay. Pans and pinch-zooms the frame's photo through a matrix
 * in mask pixels, and hands it to the fragment, which masks the photo again. A touch that lands
 * where the frame shows nothing (outside its mask) is not taken, so it reaches the overlay below.
 */
public class MaskTouchListener implements View.OnTouchListener {
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector gd1;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private Matrix inverse = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private int mode = 0;
    private int position;
    private SuperFragment fragment;
    private ImageView frame;

    public MaskTouchListener(int imageSource, SuperFragment fragment, SuperFragment.ScaleGestureListener listener, ImageView frame, final OnFrameDoubleTapListener onDouble) {
        this.mScaleGestureDetector = new ScaleGestureDetector(listener);
        this.position = imageSource;
        this.fragment = fragment;
        this.frame = frame;

        gd1 = new GestureDetector(fragment);
        this.gd1.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            public boolean onDoubleTap(MotionEvent e) {
                onDouble.onDoubleTap(position);
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * The live matrix: the fragment fits the photo into the mask by scaling this very object.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // The overlay covers the frame, whose picture is mask-sized, so the frame's inverse image
        // matrix turns touch points into mask pixels.
        frame.getImageMatrix().invert(inverse);
        float[] p = {event.getX(0), event.getY(0), 0, 0};
        if (event.getPointerCount() > 1) {
            p[2] = event.getX(1);
            p[3] = event.getY(1);
        }
        inverse.mapPoints(p);

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && !isInside(p[0], p[1])) {
            return false;
        }
        if (!this.mScaleGestureDetector.onTouchEvent(view, event)) {
            this.gd1.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.savedMatrix.set(matrix);
                this.start.set(p[0], p[1]);
                this.mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == 1) {
                    this.matrix.set(this.savedMatrix);
                    this.matrix.postTranslate(p[0] - this.start.x, p[1] - this.start.y);
                } else if (this.mode == 2 && event.getPointerCount() > 1) {
                    float newDist = (float) Math.hypot(p[0] - p[2], p[1] - p[3]);
                    if (newDist > 10f) {
                        this.matrix.set(this.savedMatrix);
                        float scale = newDist / this.oldDist;
                        this.matrix.postScale(scale, scale, this.mid.x, this.mid.y);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.oldDist = (float) Math.hypot(p[0] - p[2], p[1] - p[3]);
                this.savedMatrix.set(this.matrix);
                this.mid.set((p[0] + p[2]) / 2f, (p[1] + p[3]) / 2f);
                this.mode = 2;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.mode = 0;
                break;
        }
        fragment.onTouch(position, matrix);
        return true;
    }

    /**
     * True where the frame's masked picture has a visible pixel.
     */
    private boolean isInside(float x, float y) {
        if (!(frame.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        return x >= 0 && y >= 0 && x < shown.getWidth() && y < shown.getHeight()
                && (shown.getPixel((int) x, (int) y) >>> 24) != 0;
    }
}
