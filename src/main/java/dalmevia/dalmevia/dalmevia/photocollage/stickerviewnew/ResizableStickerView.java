/*
 * Turns touches on a sticker box into drags, pinches and turns after setComponentInfo has placed
 * the box and its image. optimizeScreen and setMainLayoutWH must be called before any touch, since
 * the pinch cap and drag clamp read those fields and are zero until then. onTouchEvent keeps
 * touch-down state in fields: drags are measured from the first touch, and a second finger takes a
 * snapshot that later moves compare against. Every event also goes to a GestureDetector for double
 * taps.
 */
package dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dalmevia.dalmevia.dalmevia.R;

/**
 * A sticker picture on the collage: one finger drags it (its centre stays inside the main
 * layout), two fingers scale it (up to the screen size) and turn it, a double tap asks to edit it.
 * While its border shows (it is selected) a delete button sits at its top left corner.
 */
public class ResizableStickerView extends RelativeLayout {

    public interface TouchEventListener {
        void onTouchDown(View v);

        void onTouchMove(View v);

        void onTouchUp(View v);

        void onDelete();

        void onEdit(View v, Uri uri);

        void onScaleDown(View v);

        void onScaleMove(View v);

        void onScaleUp(View v);

        void onRotateDown(View v);

        void onRotateMove(View v);

        void onRotateUp(View v);
    }

    private final ImageView imageView;
    private final ImageView deleteView;
    private boolean borderVisible;
    private TouchEventListener listener;
    private ComponentInfo info;
    private float screenWidth, screenHeight, mainWidth, mainHeight;
    /**
     * Touch-down snapshot: raw finger position and box position, plus the span, angle, rotation
     * and size taken when the second finger lands.
     */
    private float downX, downY, startX, startY, startSpan, startAngle, startRotation;
    private int startWidth, startHeight;
    /**
     * Set when a second finger lands and cleared only on ACTION_UP, so after one of two fingers
     * lifts, the remaining finger neither drags nor scales until all fingers are up.
     */
    private boolean twoFingers;
    private final GestureDetector gestureDetector;

    public ResizableStickerView(Context context) {
        super(context);
        int handle = ImageUtils.dpToPx(context, 24);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(imageView, imageParams);
        deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.icc_delete);
        deleteView.setContentDescription("delete sticker");
        addView(deleteView, new LayoutParams(handle, handle));
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ResizableStickerView.this);
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    // info must have been set by setComponentInfo before a double tap can arrive.
                    listener.onEdit(ResizableStickerView.this, Uri.parse(info.STKR_PATH));
                }
                return true;
            }
        });
        setBorderVisibility(false);
    }

    /** The screen size, the most a sticker may grow to. */
    public void optimizeScreen(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** Size of the layout the sticker lives in; its centre is kept inside. */
    public void setMainLayoutWH(float width, float height) {
        mainWidth = width;
        mainHeight = height;
    }

    public void setComponentInfo(ComponentInfo info) {
        this.info = info;
        setLayoutParams(new LayoutParams(info.WIDTH, info.HEIGHT));
        setX(info.POS_X);
        setY(info.POS_Y);
        setRotation(info.ROTATION);
        imageView.setImageBitmap(info.BITMAP);
        // STC_OPACITY is used as 0..255 here, not as a percent.
        imageView.setImageAlpha(info.STC_OPACITY);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        setBackgroundResource(visible ? R.drawable.sticker_border_gray : 0);
        deleteView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Paints the sticker's shape in color. */
    public void setColor(int color) {
        // OR with Color.BLACK forces full alpha, e.g. 0x80FF0000 becomes 0xFFFF0000; SRC_ATOP
        // keeps the image's own alpha, so only its visible pixels take the colour.
        imageView.setColorFilter(color | Color.BLACK, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger takes the snapshot; a third neither resets it nor stops
                // the pinch.
                if (event.getPointerCount() == 2) {
                    twoFingers = true;
                    startSpan = span(event);
                    startAngle = angle(event);
                    startRotation = getRotation();
                    startWidth = getLayoutParams().width;
                    startHeight = getLayoutParams().height;
                    if (listener != null) {
                        listener.onScaleDown(this);
                        listener.onRotateDown(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (twoFingers && event.getPointerCount() >= 2) {
                    // The finger ratio is capped so neither side outgrows the screen. From 200x100
                    // on a 1080x1920 screen the cap is min(5.4, 19.2) = 5.4, so a span going from
                    // 100 to 300 gives 3 (600x300), and to 800 gives 5.4 (1080x540). There is no
                    // lower limit.
                    float scale = Math.min(span(event) / startSpan, Math.min(screenWidth / startWidth, screenHeight / startHeight));
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = (int) (startWidth * scale);
                    params.height = (int) (startHeight * scale);
                    setLayoutParams(params);
                    // Adds the change in the finger line's angle to the rotation from the
                    // snapshot; if the angle wraps past ±180 the sum is off by 360, which shows
                    // the same orientation.
                    setRotation(startRotation + angle(event) - startAngle);
                    if (listener != null) {
                        listener.onScaleMove(this);
                        listener.onRotateMove(this);
                    }
                } else if (!twoFingers) {
                    float half = getLayoutParams().width / 2f, halfHeight = getLayoutParams().height / 2f;
                    // The clamp keeps the centre, X plus half the width, within 0..mainWidth: a
                    // 200 px wide box in a 1000 px layout stays between -100 and 900.
                    setX(Math.max(-half, Math.min(mainWidth - half, startX + event.getRawX() - downX)));
                    setY(Math.max(-halfHeight, Math.min(mainHeight - halfHeight, startY + event.getRawY() - downY)));
                    if (listener != null) {
                        listener.onTouchMove(this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Sent at each pointer lift while twoFingers holds, which can be more than once
                // per pinch.
                if (twoFingers && listener != null) {
                    listener.onScaleUp(this);
                    listener.onRotateUp(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends any pinch so the next gesture starts as a drag.
                twoFingers = false;
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                break;
        }
        // True keeps the later events of the gesture coming here.
        return true;
    }

    private static float span(MotionEvent event) {
        // Distance between the first two pointers in the view's own coordinates.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Direction in degrees from pointer 0 to pointer 1, in -180..180, measured by atan2.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
