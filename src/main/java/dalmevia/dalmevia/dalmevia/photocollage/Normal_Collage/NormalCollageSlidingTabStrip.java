package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs in a NormalCollageSlidingTabLayout. Under the selected tab it draws a bar in the
 * colorizer's colour, which slides towards the next tab as the pager scrolls, over a thin line
 * along the bottom.
 */
class NormalCollageSlidingTabStrip extends LinearLayout {
    private static final int BOTTOM_BORDER_COLOR = 0x26000000;

    private final Paint mPaint = new Paint();
    private final int mIndicatorThickness;
    private final int mBottomBorderThickness;
    private NormalCollageSlidingTabLayout.TabColorizer mTabColorizer;
    private int mSelectedPosition;
    private float mSelectionOffset;

    NormalCollageSlidingTabStrip(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorThickness = (int) (3 * density);
        mBottomBorderThickness = Math.max(1, (int) density);
    }

    void setCustomTabColorizer(NormalCollageSlidingTabLayout.TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
        invalidate();
    }

    /** positionOffset: how far, 0..1, the pager has scrolled from position towards the next page. */
    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        mPaint.setColor(BOTTOM_BORDER_COLOR);
        canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mPaint);
        if (mTabColorizer == null || mSelectedPosition >= getChildCount()) {
            return;
        }
        View selected = getChildAt(mSelectedPosition);
        float left = selected.getLeft();
        float right = selected.getRight();
        if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
            View next = getChildAt(mSelectedPosition + 1);
            left += mSelectionOffset * (next.getLeft() - left);
            right += mSelectionOffset * (next.getRight() - right);
        }
        mPaint.setColor(mTabColorizer.getIndicatorColor(mSelectedPosition));
        canvas.drawRect(left, height - mIndicatorThickness, right, height, mPaint);
    }
}
