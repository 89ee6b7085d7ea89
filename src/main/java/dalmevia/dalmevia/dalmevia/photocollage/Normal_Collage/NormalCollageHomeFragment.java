package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import dalmevia.dalmevia.dalmevia.R;

public class NormalCollageHomeFragment extends Fragment {
    ViewPager pager;
    NormalCollageViewPagerAdapter adapter;
    public SlidingTabLayout tabs;
    CharSequence Titles[];
    int numberOfTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        getActivity().setTitle("Choose your Collage");

        // Titles needs at least numberOfTabs entries, since the pager adapter indexes it by page
        // position.
        Titles = new CharSequence[]{"1 FRAMES", "2 FRAMES", "3 FRAMES", "4 FRAMES", "5 FRAMES", "6 FRAMES", "7 FRAMES", "8 FRAMES","9 FRAMES"};
        numberOfTabs = 9;

        // Pages are managed through this fragment's child manager, so they go and come back with
        // it.
        adapter = new NormalCollageViewPagerAdapter(getActivity(), getChildFragmentManager(), Titles, numberOfTabs);

        // Assigning ViewPager View and setting the adapter
        pager = rootView.findViewById(R.id.pager_1);
        pager.setAdapter(adapter);

        // Opens on index 1, the "2 FRAMES" tab.
        pager.setCurrentItem(1);

        // Assiging the Sliding Tab Layout View
        tabs = rootView.findViewById(R.id.tabs_1);
        tabs.setDistributeEvenly(false); // Setting this true makes the tabs space evenly

        // Setting Custom Color for the Scroll indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.theme_color);
            }
        });


        // Setting the ViewPager For the SlidingTabsLayout
        tabs.setViewPager(pager);


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


}
