package dalmevia.dalmevia.dalmevia.EffectBlur;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Drawing view of the Blur screen: the B/W screen's brush, zoom and undo snapshots over the
 * Blur activity's layers. The drawing starts blurred (bitmapBlur) and the brush first paints the
 * sharp photo (bitmapClear). opacity is the blur radius here (1..25), so the brush is opaque.
 * coloring records the chosen layer: true sharp, false blur.
 */
public class TouchImageView extends dalmevia.dalmevia.dalmevia.EffectBW.TouchImageView {

    public boolean coloring = true;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        opacity = 10;
    }

    @Override
    protected Bitmap baseLayer() {
        return EffectBlurActivity.bitmapBlur;
    }

    @Override
    protected Bitmap paintLayer() {
        return EffectBlurActivity.bitmapClear;
    }

    @Override
    protected String tempDrawPath() {
        return EffectBlurActivity.tempDrawPath;
    }

    @Override
    protected int offset() {
        return EffectBlurActivity.offsetBar.getProgress();
    }

    @Override
    protected int radiusProgress() {
        return EffectBlurActivity.radiusBar.getProgress();
    }

    @Override
    protected ImageView preview() {
        return EffectBlurActivity.prView;
    }

    @Override
    protected int brushAlpha() {
        return 255;
    }

    @Override
    protected void onStrokeSaved(String canvasLog) {
    }
}
