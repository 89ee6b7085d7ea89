/*
 * Draws a colour gradient bar, with an optional alpha bar below, and turns touches on them into
 * positions. onTouchEvent maps the finger's x to a position, stores it as the colour or alpha
 * position, reports the blended colour to the listener and redraws. getColor turns the two
 * positions into one ARGB colour, used both for the callback and by onDraw. The setters change
 * this shared state and ask for a redraw or a new layout.
 */
package dalmevia.dalmevia.dalmevia.photocollage.resource;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of colours blended from the seed colours; dragging its thumb picks a position from 0 to
 * the max position and the colour there. With the alpha bar shown, a second bar below sets the
 * opacity of that colour (alpha position 0 opaque .. max position clear).
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);

        void onStopTracking(boolean touchedUp);
    }

    private int[] colorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    /**
     * maxPosition must stay above 0, because getColor, onDraw and onTouchEvent divide by it or
     * scale by it.
     */
    private int maxPosition = 100, colorBarPosition, alphaBarPosition;
    private boolean showAlphaBar, trackingAlpha;
    private float thumbHeight = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener onColorChangeListener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    public void setShowAlphaBar(boolean showAlphaBar) {
        this.showAlphaBar = showAlphaBar;
        requestLayout();
    }

    public void setThumbHeight(float thumbHeight) {
        this.thumbHeight = thumbHeight;
        requestLayout();
    }

    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(maxPosition, position));
        invalidate();
    }

    public void setColorSeeds(int arrayRes) {
        colorSeeds = getResources().getIntArray(arrayRes);
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /** The colour at the colour bar's position, with the alpha bar's opacity. */
    private int getColor() {
        // Example with the 8 default seeds and max 100: position 50 gives f = 3.5, blending GREEN
        // toward CYAN at t = 0.5, which is red 0, green 255, blue 127. Position 100 gives f = 7,
        // clamped to i = 6 with t = 1, which is WHITE.
        float f = (float) colorBarPosition / maxPosition * (colorSeeds.length - 1);
        int i = Math.min((int) f, colorSeeds.length - 2);
        int from = colorSeeds[i], to = colorSeeds[i + 1];
        float t = f - i;
        // Multiplying before dividing keeps the integer result exact enough: alpha position 50 of
        // 100 gives 255 - 127 = 128.
        return Color.argb(255 - 255 * alphaBarPosition / maxPosition,
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int bars = showAlphaBar ? 2 : 1;
        // Each bar takes a row 1.5 thumb heights tall and the height spec is ignored: a 30 px
        // thumb gives 45 px, or 90 px with the alpha bar.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (thumbHeight * 1.5f * bars));
    }

    /**
     * The bar is inset by half a thumb on each side, so the thumb circle stays inside the view at
     * both ends.
     */
    private float barLeft() {
        return thumbHeight / 2;
    }

    private float barWidth() {
        return getWidth() - thumbHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = thumbHeight * 1.5f, barHalf = thumbHeight / 6;
        // Null positions spread the seeds evenly, the same even steps getColor interpolates
        // across.
        paint.setShader(new LinearGradient(barLeft(), 0, barLeft() + barWidth(), 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(barLeft(), row / 2 - barHalf, barLeft() + barWidth(), row / 2 + barHalf, paint);
        int color = getColor();
        if (showAlphaBar) {
            // Opaque at the left and clear at the right, matching alpha position 0 as opaque.
            paint.setShader(new LinearGradient(barLeft(), 0, barLeft() + barWidth(), 0, color | 0xff000000, color & 0x00ffffff, Shader.TileMode.CLAMP));
            canvas.drawRect(barLeft(), row * 1.5f - barHalf, barLeft() + barWidth(), row * 1.5f + barHalf, paint);
        }
        paint.setShader(null);
        // The colour thumb is always drawn opaque, whatever the alpha position.
        paint.setColor(color | 0xff000000);
        canvas.drawCircle(barLeft() + barWidth() * colorBarPosition / maxPosition, row / 2, thumbHeight / 2, paint);
        if (showAlphaBar) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(barLeft() + barWidth() * alphaBarPosition / maxPosition, row * 1.5f, thumbHeight / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The row under the finger at ACTION_DOWN holds for the whole drag, so sliding from
            // one bar onto the other does not switch bars.
            trackingAlpha = showAlphaBar && event.getY() > thumbHeight * 1.5f;
        }
        // x is clamped to the bar: with width 330 and a 30 px thumb the bar runs from 15 to 315,
        // and x = 165 gives 150 / 300 = 0.5, which is position 50.
        int position = Math.round(Math.max(0, Math.min(1, (event.getX() - barLeft()) / barWidth())) * maxPosition);
        if (trackingAlpha) {
            alphaBarPosition = position;
        } else {
            colorBarPosition = position;
        }
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
            // onStopTracking comes only on ACTION_UP, after that event's colour report.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onColorChangeListener.onStopTracking(true);
            }
        }
        invalidate();
        return true;
    }
}
