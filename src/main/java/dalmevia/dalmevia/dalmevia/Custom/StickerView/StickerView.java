/*
 * Keeps stickers in a list that is both the draw order and the hit-test order, and positions each
 * one by its own matrix. onDraw paints them in list order, then the border and handles of the
 * current sticker. Touch handling picks a mode on ACTION_DOWN and saves the sticker's matrix in
 * downMatrix. Each move then rebuilds the matrix from that copy. Handles are drawn and hit-tested
 * only while handlingSticker is set and its selected flag is true. The listener is told of
 * additions, touch downs and how each gesture ended.
 */
package dalmevia.dalmevia.dalmevia.Custom.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import dalmevia.dalmevia.dalmevia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer of stickers over a photo. A touched sticker becomes the current one and is moved with one
 * finger, scaled and rotated with two fingers or with the handle at its bottom-right corner, and
 * deleted with the handle at its top-left corner. A locked view draws no border and handles no
 * touch; a constrained view keeps each sticker's centre inside its bounds.
 */
public class StickerView extends View {
    private static final int NONE = 0, DRAG = 1, ZOOM_WITH_TWO_FINGER = 2, ICON_ZOOM = 3, ICON_DELETE = 4;

    /**
     * Index 0 is drawn first, at the bottom. The last element is drawn on top and is the first one
     * the touch hit test tries.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker handlingSticker;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener onStickerOperationListener;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable deleteIcon, zoomIcon;
    /**
     * Half the side of each handle icon's square: 14 dp in pixels. A handle's touch area is a
     * circle of 1.5 times this, for example 63 px at density 3.
     */
    private final float iconRadius;

    /**
     * The current sticker's matrix when the gesture, or its two-finger part, began. Every move is
     * applied to this copy.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private int currentMode = NONE;
    private float downX, downY, oldDistance, oldRotation, midX, midY;
    /**
     * Set once the finger is more than 10 raw pixels from the down point. On ACTION_UP it decides
     * between drag finished and click.
     */
    private boolean moved;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.sticker_delete1);
        zoomIcon = ContextCompat.getDrawable(context, R.drawable.sticker_scale);
        iconRadius = 14 * getResources().getDisplayMetrics().density;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        // Takes effect from the next move; stickers already outside the bounds are left where they
        // are.
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    /**
     * Adds the sticker in the centre at half the view's smaller side and makes it current.
     */
    public void addSticker(final Sticker sticker) {
        // Before the first layout there is no size to fit the sticker into, so the call is posted
        // to run again afterwards.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                public void run() {
                    addSticker(sticker);
                }
            });
            return;
        }
        // Fits the sticker's longer side to half the view's shorter side. For example, a 1080x1920
        // view and a 500x250 sticker give a scale of 1080/2/500 = 1.08.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        // Centres the scaled sticker. With the numbers above it is 540x270 on screen and is
        // shifted by (1080-540)/2 = 270 and (1920-270)/2 = 825.
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        sticker.owner = this;
        stickers.add(sticker);
        select(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) {
            return false;
        }
        // Clearing the current sticker stops its border and handles. No listener is called here;
        // the delete-handle path calls onStickerDeleted itself.
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        invalidate();
        return true;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public Sticker getLastSticker() {
        return stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
    }

    public int getStickerPosition(Sticker sticker) {
        return stickers.indexOf(sticker);
    }

    /**
     * Brings the sticker at this position to the top.
     */
    public void sendToLayer(int position) {
        if (position >= 0 && position < stickers.size()) {
            // Removing and re-appending moves the sticker to the end, where it is drawn last and
            // hit-tested first. For example, A,B,C with position 0 become B,C,A.
            stickers.add(stickers.remove(position));
            invalidate();
        }
    }

    private void select(Sticker sticker) {
        if (handlingSticker != null) {
            handlingSticker.selected = false;
        }
        handlingSticker = sticker;
        sticker.selected = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The border and handles are drawn after every sticker, so they stay above them. The lines
        // drawn make p[6..7] the corner opposite p[0..1]; the zoom handle sits there and the
        // delete handle sits on p[0..1].
        if (!locked && handlingSticker != null && handlingSticker.selected) {
            float[] p = handlingSticker.getMappedPoints();
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
            drawIcon(canvas, deleteIcon, p[0], p[1]);
            drawIcon(canvas, zoomIcon, p[6], p[7]);
        }
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        icon.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
        icon.draw(canvas);
    }

    private boolean onIcon(float x, float y, float iconX, float iconY) {
        // The hit circle is 1.5 times the drawn icon radius, so touches just outside the icon
        // still count.
        return Math.hypot(x - iconX, y - iconY) <= iconRadius * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentMode = NONE;
                moved = false;
                downX = x;
                downY = y;
                // Handles are tested before sticker bodies, so a handle lying over another sticker
                // still wins. Delete is tested before zoom.
                if (handlingSticker != null && handlingSticker.selected) {
                    float[] p = handlingSticker.getMappedPoints();
                    if (onIcon(x, y, p[0], p[1])) {
                        currentMode = ICON_DELETE;
                    } else if (onIcon(x, y, p[6], p[7])) {
                        currentMode = ICON_ZOOM;
                        float[] center = handlingSticker.getMappedCenter();
                        midX = center[0];
                        midY = center[1];
                        oldDistance = distance(midX, midY, x, y);
                        oldRotation = rotation(midX, midY, x, y);
                        downMatrix.set(handlingSticker.matrix);
                    }
                }
                // With no handle hit, the search runs from the top of the draw order, so the
                // visible sticker under the finger is picked.
                if (currentMode == NONE) {
                    Sticker touched = null;
                    for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            touched = stickers.get(i);
                        }
                    }
                    // Returning false on ACTION_DOWN declines the gesture, so no later events of
                    // it arrive. The previous current sticker stays selected.
                    if (touched == null) {
                        return false;
                    }
                    select(touched);
                    currentMode = DRAG;
                    downMatrix.set(touched.matrix);
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerTouchedDown(touched);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag becomes a two-finger zoom; a second finger during a handle gesture
                // is ignored. The pivot, spacing and angle of pointers 0 and 1 are fixed here.
                // downMatrix is refreshed so the zoom starts from where the drag left the sticker.
                if (handlingSticker != null && currentMode == DRAG && event.getPointerCount() >= 2) {
                    currentMode = ZOOM_WITH_TWO_FINGER;
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(handlingSticker.matrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker == null) {
                    return true;
                }
                if (Math.hypot(x - downX, y - downY) > 10) {
                    moved = true;
                }
                // Each move starts again from downMatrix, so the transform is relative to the
                // gesture start and does not build up across moves.
                moveMatrix.set(downMatrix);
                if (currentMode == DRAG) {
                    moveMatrix.postTranslate(x - downX, y - downY);
                } else if (currentMode == ZOOM_WITH_TWO_FINGER && event.getPointerCount() >= 2) {
                    // Scale is the current finger spacing divided by the spacing when the second
                    // finger went down: 200 px growing to 300 px gives 1.5. Rotation is the
                    // change, in degrees, of the angle of the line between the two fingers. Both
                    // act about the midpoint fixed at that time.
                    float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
                    moveMatrix.postScale(scale, scale, midX, midY);
                    moveMatrix.postRotate(rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation, midX, midY);
                } else if (currentMode == ICON_ZOOM) {
                    // Works like two fingers, with the sticker centre and the finger as the two
                    // points. Moving from 100 px to 150 px from the centre scales by 1.5, and
                    // circling it 30 degrees turns the sticker 30 degrees.
                    float scale = distance(midX, midY, x, y) / oldDistance;
                    moveMatrix.postScale(scale, scale, midX, midY);
                    moveMatrix.postRotate(rotation(midX, midY, x, y) - oldRotation, midX, midY);
                } else {
                    return true;
                }
                handlingSticker.matrix.set(moveMatrix);
                if (constrained) {
                    constrainSticker(handlingSticker);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger sets the mode to NONE, so the finger left down does not
                // drag until a new touch down.
                if (currentMode == ZOOM_WITH_TWO_FINGER && handlingSticker != null) {
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                    }
                    currentMode = NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Kept in a local because remove clears handlingSticker before the listener is
                // called.
                Sticker sticker = handlingSticker;
                if (sticker != null && onStickerOperationListener != null) {
                    if (currentMode == ICON_DELETE) {
                        float[] p = sticker.getMappedPoints();
                        // The sticker is deleted only if the finger is lifted while still on the
                        // delete handle; sliding off it first leaves the sticker.
                        if (onIcon(x, y, p[0], p[1])) {
                            remove(sticker);
                            onStickerOperationListener.onStickerDeleted(sticker);
                        }
                    } else if (currentMode == ICON_ZOOM) {
                        onStickerOperationListener.onStickerZoomFinished(sticker);
                    } else if (currentMode == DRAG) {
                        if (moved) {
                            onStickerOperationListener.onStickerDragFinished(sticker);
                        } else {
                            onStickerOperationListener.onStickerClicked(sticker);
                        }
                    }
                }
                currentMode = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void constrainSticker(Sticker sticker) {
        float[] center = sticker.getMappedCenter();
        // Clamps the mapped centre into [0, width] x [0, height] and shifts the sticker by the
        // difference. For example, width 400 and a centre of (-30, 50) give dx = 30 and dy = 0.
        float dx = Math.min(Math.max(center[0], 0), getWidth()) - center[0];
        float dy = Math.min(Math.max(center[1], 0), getHeight()) - center[1];
        sticker.matrix.postTranslate(dx, dy);
    }

    private static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float rotation(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        /**
         * Called on lifting the zoom handle, or when either finger of a two-finger zoom lifts.
         */
        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
