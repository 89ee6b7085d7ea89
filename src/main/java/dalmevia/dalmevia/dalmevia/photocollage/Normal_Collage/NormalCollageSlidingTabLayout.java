/*
 * Provides a horizontally scrolling tab bar tied to a ViewPager. setViewPager reads the pager's
 * adapter and builds one bold, centred TextView per page inside a NormalCollageSlidingTabStrip
 * child, wiring each tab to select its page. A page-change listener sends the current position and
 * scroll offset to the strip and scrolls the bar so the current tab stays in view.
 * setDistributeEvenly must be called before setViewPager, because tab widths are fixed when the
 * tabs are built, and the colorizer is passed straight to the strip.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class NormalCollageSlidingTabLayout extends HorizontalScrollView {
    private final NormalCollageSlidingTabStrip mTabStrip;
    public static int pos=0;
    public NormalCollageSlidingTabLayout(Context context) {
        this(context, null);
    }
    /**
     * Distance in pixels kept to the left of a selected tab when scrolling to it; 24 dp on a
     * density 2.0 screen gives 48 px, so part of the previous tab stays visible.
     */
    private int mTitleOffset;

    private ViewPager mViewPager;
    private boolean mDistributeEvenly;

    public NormalCollageSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalCollageSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Hides the horizontal scrollbar; the bar is moved in code by scrollToTab.
        setHorizontalScrollBarEnabled(false);


        // Make sure that the Tab Strips fills this View
        setFillViewport(true);



        mTitleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        mTabStrip = new NormalCollageSlidingTabStrip(context);

        // The strip matches this view's width, and with fill-viewport on, evenly distributed tabs
        // can stretch across the whole bar.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }



    /**
     * True gives every tab the same share of the bar's width; false sizes each tab to its title.
     * Takes effect at setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Makes one tab per page, titled with the page title. A tab tap opens its page; the indicator
     * follows the pager as it scrolls.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so calling this again rebuilds the tabs instead of adding a
        // second set.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // The pager must already have its adapter set before setViewPager is called; a null
        // adapter fails on getCount below.
        final PagerAdapter adapter = mViewPager.getAdapter();
        // 16 dp padding on every side of each tab; on a density 3.0 screen that is 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setText(adapter.getPageTitle(i));
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tabView.setTypeface(Typeface.DEFAULT_BOLD);
            tabView.setAllCaps(true);
            tabView.setPadding(padding, padding, padding, padding);
            // A final copy of the loop index is needed so each click listener selects its own
            // page.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // With zero width and weight 1, every tab gets an equal share of the strip; otherwise
            // each tab is as wide as its title plus padding.
            LinearLayout.LayoutParams lp = mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mTabStrip.addView(tabView, lp);
        }
        // Sets the strip to the pager's current page with no offset, so it is correct before the
        // first scroll event arrives.
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair being dragged between, and positionOffset is
            // the fraction from 0 to 1 toward the next page; the strip gets both values to track
            // the drag.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position);
        }

        @Override
        public void onPageSelected(int position) {
            // On a settled selection the offset is reset to 0, so the strip lines up exactly on
            // the chosen tab.
            mTabStrip.onViewPagerPageChanged(position, 0f);
            scrollToTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Re-scrolls to the current tab when the view is attached again, since the scroll position
        // is not restored on its own.
        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem());
        }
    }

    private void scrollToTab(int tabIndex) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // Ignores calls made before the tabs are built or with an index outside the tab range, so
        // a pager position with no tab does nothing.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + 0;

            // The first tab scrolls flush to the left edge; any later tab keeps mTitleOffset of
            // space before it. For a tab whose left edge is at 300 px and an offset of 48 px, the
            // bar scrolls to 252.
            if (tabIndex > 0) {
                targetScrollX -= mTitleOffset;
            }

            // HorizontalScrollView clamps this to the scrollable range, so tabs near the end stop
            // at the last valid scroll position.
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
