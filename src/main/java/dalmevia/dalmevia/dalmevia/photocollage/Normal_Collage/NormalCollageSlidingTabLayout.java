package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

/**
 * Horizontal scroller around a single tab strip that can scroll a chosen tab into view.
 */
public class NormalCollageSlidingTabLayout extends HorizontalScrollView {
    private final NormalCollageSlidingTabStrip mTabStrip;
    public static int pos=0;
    public NormalCollageSlidingTabLayout(Context context) {
        this(context, null);
    }
    private int mTitleOffset;

    private ViewPager mViewPager;

    public NormalCollageSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalCollageSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);


        // Make sure that the Tab Strips fills this View
        setFillViewport(true);



        // 24 dp in pixels; at density 3.0 that is 72 pixels.
        mTitleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        mTabStrip = new NormalCollageSlidingTabStrip(context);

        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem());
        }
    }

    /**
     * Ignores an empty strip or an index outside it. Tabs after the first stop mTitleOffset short
     * of their left edge, so part of the previous tab stays visible: left 500, offset 72 gives
     * scrollX 428.
     */
    private void scrollToTab(int tabIndex) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + 0;

            if (tabIndex > 0) {
                targetScrollX -= mTitleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }
    /**
     * Supplies the indicator color for each tab.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

    }
}
