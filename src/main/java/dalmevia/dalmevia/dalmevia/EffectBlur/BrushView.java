package dalmevia.dalmevia.dalmevia.EffectBlur;

import android.content.Context;
import android.util.AttributeSet;

/** The Blur screen's brush preview: the same view as the B/W screen's. */
public class BrushView extends dalmevia.dalmevia.dalmevia.EffectBW.BrushView {

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
