package dalmevia.dalmevia.dalmevia.EffectBW;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Brush preview shown while a size or opacity bar is dragged: a disc of the brush radius (given
 * in screen pixels through setShapeRadiusRatio) in the middle of the view, drawn with
 * brushSize's opacity. The opacity preview (isBrushSize false) also outlines the disc, so its
 * size still shows when it is nearly transparent.
 */
public class BrushView extends View {

    public boolean isBrushSize = true;
    public BrushSize brushSize = new BrushSize();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float shapeRadius;

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2);
        outlinePaint.setColor(Color.WHITE);
    }

    public void setShapeRadiusRatio(float radius) {
        shapeRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(shapeRadius, Math.min(getWidth(), getHeight()) / 2f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, brushSize.paint);
        if (!isBrushSize) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, outlinePaint);
        }
    }

    public static class BrushSize {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BrushSize() {
            paint.setColor(Color.WHITE);
        }

        public void setPaintOpacity(int opacity) {
            paint.setAlpha(opacity);
        }
    }
}
