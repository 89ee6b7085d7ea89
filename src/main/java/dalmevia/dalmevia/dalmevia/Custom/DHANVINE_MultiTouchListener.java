package dalmevia.dalmevia.dalmevia.Custom;

import android.app.Activity;
import android.view.View;

import dalmevia.dalmevia.dalmevia.Activity.EffectFrameActivity;
import dalmevia.dalmevia.dalmevia.Activity.EffectNeonActivity;

/**
 * Moves, scales and rotates the back effect layer; when withFront is set, the calling screen's
 * front layer (its static setFront) gets the same transform, so both halves stay aligned.
 */
public class DHANVINE_MultiTouchListener extends MultiTouchListener {
    private final View front;

    public DHANVINE_MultiTouchListener(Activity activity, boolean withFront) {
        if (!withFront) {
            front = null;
        } else if (activity instanceof EffectFrameActivity) {
            front = EffectFrameActivity.setFront;
        } else {
            front = EffectNeonActivity.setFront;
        }
    }

    @Override
    protected void apply(View view, float translationX, float translationY, float scale, float rotation) {
        super.apply(view, translationX, translationY, scale, rotation);
        if (front != null && front != view) {
            super.apply(front, translationX, translationY, scale, rotation);
        }
    }
}
