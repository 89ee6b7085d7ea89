/*
 * Hosts the shape-collage tabs: a ViewPager filled by ShapeViewPagerAdapter with one page per
 * frame count from 1 to 9, and a SlidingTabLayout that shows the titles and follows the pager.
 */
package dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.SlidingTabLayout;

public class ShapeHomeFragment extends Fragment {

    /**
     * The tab labels; their count sets numberOfTabs, and their order matches the adapter's mapping
     * from position to frame count.
     */
    CharSequence Titles[] = {
            "1 Collage",
            "2 Collage",
            "3 Collage",
            "4 Collage",
            "5 Collage",
            "6 Collage",
            "7 Collage",
            "8 Collage",
            "9 Collage"
    };

    int numberOfTabs = Titles.length;
    ViewPager pager;
    ShapeViewPagerAdapter adapter;
    SlidingTabLayout tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_1, container, false);

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        adapter = new ShapeViewPagerAdapter(getActivity(), getChildFragmentManager(), Titles, numberOfTabs);
        pager = view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Opens on index 3, the "4 Collage" tab.
        pager.setCurrentItem(3);
        tabs = view.findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.theme_color);
            }
        });

        // Called after the adapter is set, so the tab strip can read the page count and titles.
        tabs.setViewPager(pager);

        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

}
