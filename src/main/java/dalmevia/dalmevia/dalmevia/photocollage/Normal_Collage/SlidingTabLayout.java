package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab bar over the collage chooser pages (tabs_1, and the shape chooser's tabs); the work is
 * NormalCollageSlidingTabLayout's.
 */
public class SlidingTabLayout extends NormalCollageSlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
