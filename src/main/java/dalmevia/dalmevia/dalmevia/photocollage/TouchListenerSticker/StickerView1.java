/*
 * Base for a draggable, resizable, rotatable sticker: a FrameLayout holding the subclass's content
 * view, a red border, a scale/rotate handle at bottom-right and a delete handle at top-left. init
 * builds these children and attaches one touch listener to both the sticker and the scale handle,
 * and the listener branches on the touched view's tag. Touching the sticker brings it to front,
 * hides every sticker's handles through the static main layouts and shows its own. Dragging the
 * handle resizes through layout params and rotates around the sticker's centre, calling the
 * onScaling and onRotating hooks.
 */
package dalmevia.dalmevia.dalmevia.photocollage.TouchListenerSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.photocollage.resource.StickerTextView;

public abstract class StickerView1 extends FrameLayout {
    /**
     * Handle size in dp; converted to pixels for the handle views and to derive the inset margins
     * in init.
     */
    private static final int BUTTON_SIZE_DP = 30;
    /**
     * Shrinking is allowed only while both sides exceed half of this size in pixels.
     */
    private static final int SELF_SIZE_DP = 100;
    public double angle;
    public Context context;
    public FrameLayout.LayoutParams iv_main_params;
    public double rotationOffset;
    public double scaleRatio;
    public Bitmap source;
    RelativeLayout layGroup;
    private double centerX;
    private double centerY;
    private BorderView iv_border;
    private ImageView iv_delete;
    private ImageView iv_scale;


    /**
     * The branch is chosen by the tag set in init.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getTag().equals("DraggableViewGroup")) {
                view.bringToFront();
                // Relies on StickerImageView.main and StickerTextView.main having been set; all
                // handles are hidden first, then this sticker's are shown again.
                StickerImageView.main.disableallsticker();
                StickerTextView.main.disablealltext();
                StickerView1.this.visiball();
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    StickerView1.this.move_orgX = motionEvent.getRawX();
                    StickerView1.this.move_orgY = motionEvent.getRawY();
                    return true;
                } else if (action != MotionEvent.ACTION_MOVE) {
                    return true;
                } else {
                    // Only the delta since the last event is applied and the origin is then
                    // rebased; e.g. previous raw (300,400), now (310,395) shifts X by +10 and Y by
                    // -5.
                    float rawX = motionEvent.getRawX() - StickerView1.this.move_orgX;
                    float rawY = motionEvent.getRawY() - StickerView1.this.move_orgY;
                    StickerView1.this.setX(StickerView1.this.getX() + rawX);
                    StickerView1.this.setY(StickerView1.this.getY() + rawY);
                    StickerView1.this.move_orgX = motionEvent.getRawX();
                    StickerView1.this.move_orgY = motionEvent.getRawY();
                    return true;
                }
            } else if (!view.getTag().equals("iv_scale")) {
                return true;
            } else {
                // Everything but the grabbed handle hides during the gesture; ACTION_UP or
                // ACTION_CANCEL shows it all again.
                StickerView1.this.disableAll();
                view.setVisibility(View.VISIBLE);
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    StickerView1.this.scale_orgX = motionEvent.getRawX();
                    StickerView1.this.scale_orgY = motionEvent.getRawY();
                    // Raw touch coordinates are screen-based, so the sticker's position is offset
                    // by its direct parent's position (one level only) to get the centre in the
                    // same frame.
                    StickerView1.this.centerX = StickerView1.this.getX() + ((View) StickerView1.this.getParent()).getX() + (StickerView1.this.getWidth() / 2.0f);
                    // Raw Y includes the status bar, so its height from the platform dimen
                    // resource is added; if the resource is not found it stays 0.
                    int identifier = StickerView1.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    double statusBarHeight = 0.0;
                    if (identifier > 0) {
                        statusBarHeight = StickerView1.this.getResources().getDimensionPixelSize(identifier);
                    }
                    double y = StickerView1.this.getY() + ((View) StickerView1.this.getParent()).getY();
                    double height = StickerView1.this.getHeight() / 2.0f;
                    StickerView1.this.centerY = (y + statusBarHeight) + height;
                    return true;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    StickerView1.this.visiball();
                    return true;
                } else if (action != MotionEvent.ACTION_MOVE) {
                    return true;
                } else {
                    // stepAngle is the direction of this finger step and radiusAngle the direction
                    // from the centre to the previous point; their difference in degrees is folded
                    // into 0..180, so steps along the radius read near 0 (outward) or near 180
                    // (inward).
                    double stepAngle = Math.atan2(motionEvent.getRawY() - StickerView1.this.scale_orgY, motionEvent.getRawX() - StickerView1.this.scale_orgX);
                    double radiusAngle = Math.atan2(StickerView1.this.scale_orgY - StickerView1.this.centerY, StickerView1.this.scale_orgX - StickerView1.this.centerX);
                    double angleBetween = (Math.abs(stepAngle - radiusAngle) * 180.0d) / Math.PI;
                    angleBetween = Math.min(angleBetween, 360.0d - angleBetween);
                    double startLength = StickerView1.this.getLength(StickerView1.this.centerX, StickerView1.this.centerY, StickerView1.this.scale_orgX, StickerView1.this.scale_orgY);
                    double currentLength = StickerView1.this.getLength(StickerView1.this.centerX, StickerView1.this.centerY, motionEvent.getRawX(), motionEvent.getRawY());
                    int selfSize = StickerView1.convertDpToPixel(SELF_SIZE_DP, StickerView1.this.getContext());
                    // Example: centre (400,700), previous (500,800), now (510,805): radius angle
                    // 45, step angle about 26.6, difference 18.4 is under 25; distance grows from
                    // 141.4 to about 148.5, so width and height each grow by max(10,5)=10 px.
                    if (currentLength > startLength && (angleBetween < 25.0d || Math.abs(angleBetween - 180.0d) < 25.0d)) {
                        double round = Math.round(Math.max(Math.abs(motionEvent.getRawX() - StickerView1.this.scale_orgX), Math.abs(motionEvent.getRawY() - StickerView1.this.scale_orgY)));
                        ViewGroup.LayoutParams layoutParams = StickerView1.this.getLayoutParams();
                        layoutParams.width = (int) (layoutParams.width + round);
                        layoutParams.height = (int) (layoutParams.height + round);
                        StickerView1.this.onScaling();
                    } else if (currentLength < startLength && (angleBetween < 25.0d || Math.abs(angleBetween - 180.0d) < 25.0d)) {
                        // At 320 dpi selfSize is 200 px, so no shrink happens once either side is
                        // 100 px or less.
                        if (StickerView1.this.getLayoutParams().width > selfSize / 2 && StickerView1.this.getLayoutParams().height > selfSize / 2) {
                            double round = Math.round(Math.max(Math.abs(motionEvent.getRawX() - StickerView1.this.scale_orgX), Math.abs(motionEvent.getRawY() - StickerView1.this.scale_orgY)));
                            ViewGroup.LayoutParams layoutParams = StickerView1.this.getLayoutParams();
                            layoutParams.width = (int) (layoutParams.width - round);
                            layoutParams.height = (int) (layoutParams.height - round);
                            StickerView1.this.onScaling();
                        }
                    }
                    // The handle sits at the bottom-right corner, 45 degrees from the centre with
                    // Y pointing down, so subtracting 45 gives rotation 0 when the finger is on
                    // that diagonal; e.g. 100 px right and 100 px below the centre gives atan2 of
                    // 45 and rotation 0.
                    StickerView1.this.setRotation((float) ((Math.atan2(motionEvent.getRawY() - StickerView1.this.centerY, motionEvent.getRawX() - StickerView1.this.centerX) * 180.0d) / Math.PI) - 45.0f);
                    StickerView1.this.onRotating();
                    // Rebase so the next move measures only its own step.
                    StickerView1.this.scale_orgX = motionEvent.getRawX();
                    StickerView1.this.scale_orgY = motionEvent.getRawY();
                    StickerView1.this.postInvalidate();
                    // Needed for the changed layout params to take effect.
                    StickerView1.this.requestLayout();
                    return true;
                }
            }
        }
    };
    /**
     * Set on ACTION_DOWN before any move reads them; -1 is only the starting value.
     */
    private float move_orgX = -1.0f;
    private float move_orgY = -1.0f;
    private float scale_orgX = -1.0f;
    private float scale_orgY = -1.0f;

    public StickerView1(Context context) {
        super(context);
        init(context);
    }

    public StickerView1(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public StickerView1(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Scales by densityDpi/160 and truncates; e.g. 30 dp at 480 dpi gives 90 px, at 420 dpi 78
        // px.
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public Bitmap getSource() {
        return this.source;
    }

    private void init(Context context) {
        this.iv_border = new BorderView(context);
        this.iv_scale = new ImageView(context);
        this.iv_delete = new ImageView(context);
        this.layGroup = new RelativeLayout(context);

        this.iv_scale.setImageResource(R.mipmap.pointer);
        this.iv_delete.setImageResource(R.drawable.ic_cascade);
        setTag("DraggableViewGroup");
        this.iv_border.setTag("iv_border");
        this.iv_scale.setTag("iv_scale");
        this.iv_delete.setTag("iv_delete");

        int halfButton = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;
        this.iv_main_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // About twice halfButton, built from integer halves; at 480 dpi halfButton is 45, giving
        // 22+22+45=89, so the content sits inside the border.
        int mainMargin = (halfButton / 2) + (halfButton / 2) + halfButton;
        this.iv_main_params.setMargins(mainMargin, mainMargin, mainMargin, mainMargin);
        this.iv_main_params.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Inset by half a handle, so the border's edges pass through the centres of the corner
        // handles.
        borderParams.setMargins(halfButton, halfButton, halfButton, halfButton);
        FrameLayout.LayoutParams scaleParams = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        scaleParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()), convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        deleteParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Added first, so the content draws beneath the border and handles; getMainView runs here
        // inside the base constructor, before any subclass field initializer.
        addView(getMainView(), this.iv_main_params);
        addView(this.iv_border, borderParams);
        addView(this.iv_scale, scaleParams);
        addView(this.iv_delete, deleteParams);
        // The scale handle and the sticker itself (tagged DraggableViewGroup, so it is dragged)
        // share the listener.
        this.iv_scale.setOnTouchListener(this.mTouchListener);
        setOnTouchListener(this.mTouchListener);

        this.iv_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Delete removes the whole sticker from whatever parent currently holds it.
                if (StickerView1.this.getParent() != null) {
                    ((ViewGroup) StickerView1.this.getParent()).removeView(StickerView1.this);
                }
            }
        });
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Hook called after each size change in the handle gesture, once the layout params are already
     * updated.
     */
    public void onScaling() {
    }

    public abstract View getMainView();

    public abstract MaintouchLayout getmain();

    /**
     * Euclidean distance, used to tell whether the finger moved away from or toward the centre.
     */
    private double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2.0d) + Math.pow(x2 - x1, 2.0d));
    }

    /**
     * Hides the border and both handles; the content view stays visible.
     */
    public void disableAll() {
        this.iv_border.setVisibility(View.GONE);
        this.iv_scale.setVisibility(View.GONE);
        this.iv_delete.setVisibility(View.GONE);
    }

    public void visiball() {
        this.iv_border.setVisibility(View.VISIBLE);
        this.iv_scale.setVisibility(View.VISIBLE);
        this.iv_delete.setVisibility(View.VISIBLE);
    }

    /**
     * Hook called after every rotation update in the handle gesture, whether or not the size
     * changed.
     */
    public void onRotating() {
    }

    public class BorderView extends View {
        public BorderView(Context context) {
            super(context);
        }

        public BorderView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        public BorderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
            super(context, attributeSet, defStyleAttr);
        }

        /**
         * Draws a 6 px red outline from the view's bounds with its margins subtracted.
         */
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // With margins of 45 and parent width 500, left becomes 45-45=0 and right 455-45=410,
            // the border view's own width, so the outline traces its edge.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            Rect rect = new Rect();
            rect.left = getLeft() - layoutParams.leftMargin;
            rect.top = getTop() - layoutParams.topMargin;
            rect.right = getRight() - layoutParams.rightMargin;
            rect.bottom = getBottom() - layoutParams.bottomMargin;
            Paint paint = new Paint();
            paint.setStrokeWidth(6.0f);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
        }
    }
}
