package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import dalmevia.dalmevia.dalmevia.photocollage.resource.Resource_Class;

/**
 * One page per tab, each a NormalCollageFragment for a given frame count.
 */
public class NormalCollageViewPagerAdapter extends FragmentStatePagerAdapter {
    private CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    private int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created
    private final FragmentActivity context;

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public NormalCollageViewPagerAdapter(FragmentActivity context, FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);

        this.context = context;
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;
    }


    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
        // A new fragment per call, so all its setup has to happen in this method.
        NormalCollageFragment myMoreFramesGridViewFragment = new NormalCollageFragment();
        // Page p gets frame count p + 1 and its Resource_Class array. Any position above 8 gets no
        // list, so that page shows an empty grid.
        if(position == 0) {
            myMoreFramesGridViewFragment.setList(context, 1, Resource_Class.bmp);
        }
        else if(position == 1) {
            myMoreFramesGridViewFragment.setList(context, 2, Resource_Class.bmp1);
        }

        else if(position == 2) {
            myMoreFramesGridViewFragment.setList(context, 3, Resource_Class.bmp2);
        }
        else if(position == 3) {
            myMoreFramesGridViewFragment.setList(context, 4, Resource_Class.bmp3);
        }else if(position == 4) {
            myMoreFramesGridViewFragment.setList(context, 5, Resource_Class.bmp4);
        }else if(position == 5) {
            myMoreFramesGridViewFragment.setList(context, 6, Resource_Class.bmp5);
        }else if(position == 6) {
            myMoreFramesGridViewFragment.setList(context, 7, Resource_Class.bmp6);
        }else if(position == 7) {
            myMoreFramesGridViewFragment.setList(context, 8, Resource_Class.bmp7);
        }
        else if(position == 8) {
            myMoreFramesGridViewFragment.setList(context, 9, Resource_Class.bmp88);
        }

        // Forwarded as key_tab_pos when a cell is tapped.
        myMoreFramesGridViewFragment.setType(position);


        return myMoreFramesGridViewFragment;
    }


    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException if Titles has fewer than NumbOfTabs entries.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
