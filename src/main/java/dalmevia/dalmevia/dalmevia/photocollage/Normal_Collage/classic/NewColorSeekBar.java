package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.classic;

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
 * Horizontal colour bar: touching or dragging along it picks the colour under the finger and
 * reports it with the bar position (0 to 100) and the alpha (always opaque, 255).
 */
public class NewColorSeekBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private float thumbX = -1;

    public NewColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        barPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, getHeight() / 4f, getWidth(), getHeight() * 3 / 4f, barPaint);
        if (thumbX >= 0) {
            canvas.drawCircle(thumbX, getHeight() / 2f, getHeight() / 2f - 2, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        thumbX = Math.max(0, Math.min(getWidth(), event.getX()));
        float fraction = getWidth() == 0 ? 0 : thumbX / getWidth();
        if (listener != null) {
            listener.onColorChangeListener(Math.round(fraction * 100), 255, colorAt(fraction));
        }
        invalidate();
        return true;
    }

    /**
     * The colour the bar shows at fraction 0..1 of its width, blended between the two nearest
     * colours: 0 is black, 1 is white, and halfway between red and yellow is orange.
     */
    static int colorAt(float fraction) {
        float p = fraction * (COLORS.length - 1);
        int i = Math.min((int) p, COLORS.length - 2);
        float t = p - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
