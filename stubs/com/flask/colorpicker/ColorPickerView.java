// Stand-in for the flask colour picker library (not served here): a "flower" wheel of colour
// dots, `density` rings from white at the centre to full saturation at the rim, hue going round.
// A tap selects the nearest dot; the picked colour keeps the brightness and alpha of the initial
// colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * Only FLOWER exists in this stub, while the library's WHEEL_TYPE also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private float value = 1f;
    private int alpha = 255;
    private float selectedHue, selectedSaturation;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        selectedHue = hsv[0];
        selectedSaturation = Math.round(hsv[1] * (density - 1)) / (float) (density - 1);
        value = hsv[2];
        alpha = Color.alpha(color);
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return colorOf(selectedHue, selectedSaturation);
    }

    private int colorOf(float hue, float saturation) {
        return Color.HSVToColor(alpha, new float[]{hue, saturation, value});
    }

    /** Dots on ring i, 0 being the single centre dot. */
    private int dotsOnRing(int ring) {
        return Math.max(1, Math.round((float) (2 * Math.PI * ring)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float step = centre / density;
        float dotRadius = step * 0.45f;
        for (int ring = 0; ring < density; ring++) {
            float saturation = ring / (float) (density - 1);
            int dots = dotsOnRing(ring);
            for (int dot = 0; dot < dots; dot++) {
                float hue = 360f * dot / dots;
                double angle = Math.toRadians(hue);
                float x = centre + (float) (Math.cos(angle) * ring * step);
                float y = centre - (float) (Math.sin(angle) * ring * step);
                dotPaint.setColor(colorOf(hue, saturation));
                canvas.drawCircle(x, y, dotRadius, dotPaint);
            }
        }
        double angle = Math.toRadians(selectedHue);
        float ringOffset = selectedSaturation * (density - 1) * step;
        markPaint.setColor(value > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(centre + (float) (Math.cos(angle) * ringOffset),
                centre - (float) (Math.sin(angle) * ringOffset), dotRadius * 1.4f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float centre = getWidth() / 2f;
        float step = centre / density;
        float dx = event.getX() - centre;
        float dy = centre - event.getY();
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step));
        int dots = dotsOnRing(ring);
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        selectedHue = (Math.round(hue * dots / 360f) % dots) * 360f / dots;
        selectedSaturation = ring / (float) (density - 1);
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onColorSelected(getSelectedColor());
        }
        return true;
    }
}
