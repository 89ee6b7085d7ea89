package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A CrossPuzzleView as wide as it is high, the smaller of its two measured sides.
 */
public class SquarePuzzleView extends CrossPuzzleView {

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }
}
