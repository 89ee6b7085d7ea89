/*
 * Shows one line of text in a movable box: setTextInfo places the box from a TextInfo, styles the
 * TextView and shrinks the text until it fits the box width. onTouchEvent passes every event to a
 * GestureDetector for double taps. It then drags the box and turns on its border and delete button
 * at touch-down. Fitting reads the layout params, so they must exist before any text is fitted.
 */
package dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dalmevia.dalmevia.dalmevia.R;

/**
 * A line of text in a box on the collage: the text is sized to fill the box; a drag moves the
 * box, a double tap is reported, and while its border shows (it is selected) a delete button
 * sits at its top left corner.
 */
public class AutofitTextRel extends RelativeLayout {

    /**
     * Touch callbacks; every call site checks for null, so leaving the listener unset is allowed.
     */
    public interface TouchEventListener {
        void onTouchDown(View v);

        void onTouchMove(View v);

        void onTouchUp(View v);

        void onDelete();

        void onDoubleTap();
    }

    private final TextView textView;
    private final ImageView deleteView;
    private boolean borderVisible;
    private TouchEventListener listener;
    /**
     * Raw finger position and box position at touch-down; each move is measured from them.
     */
    private float downX, downY, startX, startY;
    private final GestureDetector gestureDetector;

    public AutofitTextRel(Context context) {
        super(context);
        // Size of the delete button; the text is inset by half of it on every side, leaving room
        // for the button at the top left.
        int handle = ImageUtils.dpToPx(context, 24);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(textView, textParams);
        deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.icc_delete);
        deleteView.setContentDescription("delete text");
        addView(deleteView, new LayoutParams(handle, handle));
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(AutofitTextRel.this);
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }
        });
        setBorderVisibility(false);
    }

    /** Shows the text of info at its place; with keepPlace the box stays where it is. */
    public void setTextInfo(TextInfo info, boolean keepPlace) {
        // With keepPlace the existing layout params, position and rotation are kept, and fitText
        // below needs those params to be set already.
        if (!keepPlace) {
            setLayoutParams(new LayoutParams(info.WIDTH, info.HEIGHT));
            setX(info.POS_X);
            setY(info.POS_Y);
            setRotation(info.ROTATION);
        }
        textView.setText(info.TEXT);
        setTextFont(info.FONT_NAME);
        textView.setTextColor(info.TEXT_COLOR);
        // Alphas are percent: TEXT_ALPHA 60 gives 0.6, and BG_ALPHA 50 gives 255 * 50 / 100 = 127
        // in integer maths, replacing the colour's own alpha.
        textView.setAlpha(info.TEXT_ALPHA / 100f);
        textView.setShadowLayer(info.SHADOW_PROG, 0, 0, info.SHADOW_COLOR);
        textView.setBackgroundColor(Color.argb(255 * info.BG_ALPHA / 100, Color.red(info.BG_COLOR),
                Color.green(info.BG_COLOR), Color.blue(info.BG_COLOR)));
        fitText(info.HEIGHT);
    }

    /** The largest text size at which the text fits the box. */
    private void fitText(int boxHeight) {
        // Starts at half the box height and measures with the TextView's paint, so the current
        // typeface counts. It steps down 1 px while the line is wider than the box less 24 dp of
        // margin; a 200 px tall box starts at 100 px. It stops at 8 px even if the text is still
        // too wide.
        float size = boxHeight / 2f, width = getLayoutParams().width - ImageUtils.dpToPx(getContext(), 24);
        textView.getPaint().setTextSize(size);
        while (size > 8 && textView.getPaint().measureText(textView.getText().toString()) > width) {
            textView.getPaint().setTextSize(--size);
        }
        // The paint size was only for measuring; this makes it the shown size, in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        setBackgroundResource(visible ? R.drawable.textlib_border_gray : 0);
        deleteView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shadow radius of the text in pixels (0: none). */
    public void setTextShadowProg(int progress) {
        textView.setShadowLayer(progress, 0, 0, textView.getShadowColor());
    }

    /** A font file of assets/fonts. */
    public void setTextFont(String fontName) {
        // A new typeface changes the text width, so the size is refitted.
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
        fitText(getLayoutParams().height);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen based, unlike local ones, which shift as the box
                // moves under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                // Done after onTouchDown returns, so the border ends visible whatever the listener
                // did.
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // E.g. down at raw x 100 with the box at 50; a move to raw 130 puts the box at 80.
                setX(startX + event.getRawX() - downX);
                setY(startY + event.getRawY() - downY);
                if (listener != null) {
                    listener.onTouchMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
