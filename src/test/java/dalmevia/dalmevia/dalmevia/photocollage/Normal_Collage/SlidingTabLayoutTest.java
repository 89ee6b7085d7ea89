/*
 * Checks that SlidingTabLayout builds one tab per page of its ViewPager, each titled from
 * getPageTitle, and that tapping a tab selects that page.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingTabLayoutTest {

    @Test
    public void aTabPerPageTitleAndATapOpensItsPage() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        // A minimal adapter with three blank views, enough to supply a count and titles.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public CharSequence getPageTitle(int position) { return (position + 1) + " FRAMES"; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(context);
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(pager);

        // The layout's first child is the tab strip, so tab i is the strip's child i.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("3 FRAMES", ((TextView) strip.getChildAt(2)).getText().toString());
        // A tap on the third tab must move the pager to index 2.
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
