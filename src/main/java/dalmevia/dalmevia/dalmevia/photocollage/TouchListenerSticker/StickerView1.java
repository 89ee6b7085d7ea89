package dalmevia.dalmevia.dalmevia.photocollage.TouchListenerSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.photocollage.resource.StickerTextView;

/**
 * Movable, resizable, rotatable sticker frame: the subclass's main view, a border, a scale/rotate
 * handle at bottom-right and a delete button at top-left.
 */
public abstract class StickerView1 extends FrameLayout {
    private static final int BUTTON_SIZE_DP = 30;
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
     * Action 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE, 3 ACTION_CANCEL; the branch is chosen
     * by the tag set in init.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Dragging the body brings it to the top, hides handles on every other sticker and
            // text sticker, then shows this one's. Both static main references must be non-null
            // here.
            if (view.getTag().equals("DraggableViewGroup")) {
                view.bringToFront();
                StickerImageView.main.disableallsticker();
                StickerTextView.main.disablealltext();
                StickerView1.this.visiball();
                int action = motionEvent.getAction();
                if (action == 0) {
                    StickerView1.this.move_orgX = motionEvent.getRawX();
                    StickerView1.this.move_orgY = motionEvent.getRawY();
                    return true;
                } else if (action != 2) {
                    return true;
                } else {
                    // The origin is reset on every move, so each step applies only the delta since
                    // the last event: a finger going from 200 to 212 moves the sticker 12 px
                    // right.
                    float rawX = motionEvent.getRawX() - StickerView1.this.move_orgX;
                    float rawY = motionEvent.getRawY() - StickerView1.this.move_orgY;
                    StickerView1 stickerView1 = StickerView1.this;
                    stickerView1.setX(stickerView1.getX() + rawX);
                    StickerView1 stickerView2 = StickerView1.this;
                    stickerView2.setY(stickerView2.getY() + rawY);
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
                int action2 = motionEvent.getAction();
                if (action2 == 0) {
                    StickerView1.this.scale_orgX = motionEvent.getRawX();
                    StickerView1.this.scale_orgY = motionEvent.getRawY();
                    StickerView1 stickerView = StickerView1.this;
                    // Sticker centre in screen terms: own position plus parent position plus half
                    // the size. Status-bar height, where the platform defines one, is added to Y
                    // to bring it toward the raw touch coordinates.
                    stickerView.centerX = stickerView.getX() + ((View) StickerView1.this.getParent()).getX() + (StickerView1.this.getWidth() / 2.0f);
                    int identifier = StickerView1.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    double d = 0.0;
                    if (identifier > 0) {
                        d = (double) StickerView1.this.getResources().getDimensionPixelSize(identifier);
                    }
                    StickerView1 stickerView2 = StickerView1.this;
                    double y = (double) (stickerView2.getY() + ((View) StickerView1.this.getParent()).getY());
                    double height = (double) (StickerView1.this.getHeight() / 2.0f);
                    stickerView2.centerY = (y + d) + height;
                    return true;
                } else if (action2 == 1 || action2 == 3) {
                    StickerView1.this.visiball();
                    return true;
                } else if (action2 != 2) {
                    return true;
                } else {
                    // Angle in degrees between the last finger step and the centre-to-finger line.
                    // Under 25°, or within 25° of 180°, the step runs along the radius and
                    // resizes; otherwise only rotation happens.
                    double atan2 = Math.atan2((double) (motionEvent.getRawY() - StickerView1.this.scale_orgY), (double) (motionEvent.getRawX() - StickerView1.this.scale_orgX));
                    double atan22 = Math.atan2((double) (StickerView1.this.scale_orgY - StickerView1.this.centerY), (double) (StickerView1.this.scale_orgX - StickerView1.this.centerX));
                    double abs = (Math.abs(atan2 - atan22) * 180.0d) / 3.141592653589793d;
                    abs = Math.min(abs, 360.0d - abs);
                    StickerView1 stickerView3 = StickerView1.this;
                    double startLength = stickerView3.getLength(stickerView3.centerX, StickerView1.this.centerY, (double) StickerView1.this.scale_orgX, (double) StickerView1.this.scale_orgY);
                    StickerView1 stickerView4 = StickerView1.this;
                    double currentLength = stickerView4.getLength(stickerView4.centerX, StickerView1.this.centerY, (double) motionEvent.getRawX(), (double) motionEvent.getRawY());
                    int convertDpToPixel = StickerView1.convertDpToPixel(100.0f, StickerView1.this.getContext());
                    if (currentLength > startLength && (abs < 25.0d || Math.abs(abs - 180.0d) < 25.0d)) {
                        // Both sides grow by the same amount, the larger of |dx| and |dy|: a step
                        // of (8, -3) adds 8 px to each, so the aspect ratio drifts.
                        double round = (double) Math.round(Math.max((double) Math.abs(motionEvent.getRawX() - StickerView1.this.scale_orgX), (double) Math.abs(motionEvent.getRawY() - StickerView1.this.scale_orgY)));
                        ViewGroup.LayoutParams layoutParams = StickerView1.this.getLayoutParams();
                        double d2 = (double) layoutParams.width;
                        layoutParams.width = (int) (d2 + round);
                        ViewGroup.LayoutParams layoutParams2 = StickerView1.this.getLayoutParams();
                        double d3 = (double) layoutParams2.height;
                        layoutParams2.height = (int) (d3 + round);
                        StickerView1.this.onScaling();
                    } else if (currentLength < startLength && (abs < 25.0d || Math.abs(abs - 180.0d) < 25.0d)) {
                        // Shrinking stops once either side is at or below half of 100 dp (150 px
                        // at 480 dpi); one step can still go a little lower.
                        if (StickerView1.this.getLayoutParams().width > convertDpToPixel / 2 && StickerView1.this.getLayoutParams().height > convertDpToPixel / 2) {
                            double round2 = (double) Math.round(Math.max((double) Math.abs(motionEvent.getRawX() - StickerView1.this.scale_orgX), (double) Math.abs(motionEvent.getRawY() - StickerView1.this.scale_orgY)));
                            ViewGroup.LayoutParams layoutParams3 = StickerView1.this.getLayoutParams();
                            double d4 = (double) layoutParams3.width;
                            layoutParams3.width = (int) (d4 - round2);
                            ViewGroup.LayoutParams layoutParams4 = StickerView1.this.getLayoutParams();
                            double d5 = (double) layoutParams4.height;
                            layoutParams4.height = (int) (d5 - round2);
                            StickerView1.this.onScaling();
                        }
                    }
                    double rawY = (double) motionEvent.getRawY();
                    double d6 = StickerView1.this.centerY;
                    double rawX = (double) motionEvent.getRawX();
                    double d7 = StickerView1.this.centerX;
                    // Rotation follows the finger's angle around the centre. 45° is subtracted
                    // because the handle sits at the bottom-right corner, 45° from the centre of a
                    // square sticker with Y pointing down.
                    StickerView1.this.setRotation((float) ((Math.atan2(rawY - d6, rawX - d7) * 180.0d) / 3.141592653589793d) - 45.0f);
                    StickerView1.this.onRotating();
                    StickerView1.this.scale_orgX = motionEvent.getRawX();
                    StickerView1.this.scale_orgY = motionEvent.getRawY();
                    StickerView1.this.postInvalidate();
                    // The layout params were changed in place, so the new size applies only after
                    // a layout pass.
                    StickerView1.this.requestLayout();
                    return true;
                }
            }
        }
    };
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

    public StickerView1(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * Truncates densityDpi/160 scaling: 30 dp is 90 px at 480 dpi and 78 px at 420 dpi.
     */
    public static int convertDpToPixel(float f, Context context) {
        return (int) (f * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f));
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

        // Half a button, the inset that puts the border through the handle centres; 45 px at 480
        // dpi.
        int convertDpToPixel = convertDpToPixel(30.0f, getContext()) / 2;
        this.iv_main_params = new FrameLayout.LayoutParams(-1, -1);
        // With integer division, 45 gives 22 + 22 + 45 = 89 px, keeping the main view inside the
        // handles.
        int mainMargin = (convertDpToPixel / 2) + (convertDpToPixel / 2) + convertDpToPixel;
        this.iv_main_params.setMargins(mainMargin, mainMargin, mainMargin, mainMargin);
        // 17 is Gravity.CENTER; below, 85 is BOTTOM|RIGHT and 51 is TOP|LEFT.
        this.iv_main_params.gravity = 17;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(convertDpToPixel, convertDpToPixel, convertDpToPixel, convertDpToPixel);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(convertDpToPixel(30.0f, getContext()), convertDpToPixel(30.0f, getContext()));
        layoutParams2.gravity = 85;
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(convertDpToPixel(30.0f, getContext()), convertDpToPixel(30.0f, getContext()));
        layoutParams3.gravity = 21;
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(convertDpToPixel(30.0f, getContext()), convertDpToPixel(30.0f, getContext()));
        layoutParams4.gravity = 19;
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(convertDpToPixel(30.0f, getContext()), convertDpToPixel(30.0f, getContext()));
        layoutParams5.gravity = 81;
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(convertDpToPixel(30.0f, getContext()), convertDpToPixel(30.0f, getContext()));
        layoutParams6.gravity = 51;
        FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(convertDpToPixel(30.0f, getContext()), convertDpToPixel(30.0f, getContext()));
        layoutParams7.gravity = 51;
        FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams(convertDpToPixel(30.0f, getContext()), convertDpToPixel(30.0f, getContext()));
        layoutParams8.gravity = 83;
        // Add order is drawing order, so the handles sit above the main view and get touches
        // first.
        addView(getMainView(), this.iv_main_params);
        addView(this.iv_border, layoutParams);
        addView(this.iv_scale, layoutParams2);
        addView(this.iv_delete, layoutParams6);
        // The scale handle and the sticker itself (tagged DraggableViewGroup, so it is dragged)
        // share the listener.
        this.iv_scale.setOnTouchListener(this.mTouchListener);
        setOnTouchListener(this.mTouchListener);

        this.iv_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no parent the click does nothing.
                if (StickerView1.this.getParent() != null) {
                    ((ViewGroup) StickerView1.this.getParent()).removeView(StickerView1.this);
                }
            }
        });
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void onScaling() {
    }

    public abstract View getMainView();

    public abstract MaintouchLayout getmain();

    private double getLength(double d, double d2, double d3, double d4) {
        return Math.sqrt(Math.pow(d4 - d2, 2.0d) + Math.pow(d3 - d, 2.0d));
    }

    /**
     * GONE hides the border and handles and frees their layout space; the main view stays shown.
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

    public void onRotating() {
    }

    public class BorderView extends View {
        public BorderView(Context context) {
            super(context);
        }

        public BorderView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        public BorderView(Context context, AttributeSet attributeSet, int i) {
            super(context, attributeSet, i);
        }

        /**
         * Draws a 6 px red outline (-65536 is 0xFFFF0000) from the view's bounds with its margins
         * subtracted.
         */
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            Rect rect = new Rect();
            rect.left = getLeft() - layoutParams.leftMargin;
            rect.top = getTop() - layoutParams.topMargin;
            rect.right = getRight() - layoutParams.rightMargin;
            rect.bottom = getBottom() - layoutParams.bottomMargin;
            Paint paint = new Paint();
            paint.setStrokeWidth(6.0f);
            paint.setColor(-65536);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
        }
    }
}
