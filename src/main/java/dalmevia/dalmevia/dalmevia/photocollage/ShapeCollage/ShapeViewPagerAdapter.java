/*
 * Builds a new ShapeFramesFragment for each requested page and configures it with its frame count,
 * thumbnail array and tab index before it is attached. FragmentStatePagerAdapter creates and
 * removes these pages as the user swipes between tabs.
 */
package dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.resource.Resource_Class;

/**
 * Maps tab index to frame count and thumbnail set. Its pages live in the given manager, the home
 * fragment's child manager.
 */
public class ShapeViewPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentActivity context;
    private CharSequence Titles[];
    /**
     * ShapeHomeFragment passes the length of Titles here, so getPageTitle is only asked for
     * positions inside that array.
     */
    private int NumbOfTabs;

    public ShapeViewPagerAdapter(FragmentActivity context, FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);
        this.context = context;
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;
    }

    @Override
    public Fragment getItem(int position) {
        ShapeFramesFragment f = new ShapeFramesFragment();
        // Positions 0 to 7 each get their own set; any other value, including 8, falls through to
        // the nine-frame set.
        if (position == 0) {
            f.setList(context, Constants.Frames.SINGLEFRAMES, Resource_Class.mask1_icon_array);
        } else if (position == 1) {
            f.setList(context, Constants.Frames.TWOFRAMES, Resource_Class.bmp6_1);
        } else if (position == 2) {
            f.setList(context, Constants.Frames.THREEFRAMES, Resource_Class.bmp71);
        } else if (position == 3) {
            f.setList(context, Constants.Frames.FOURFRAMES, Resource_Class.bmp72);
        } else if (position == 4) {
            f.setList(context, Constants.Frames.FIVEFRAMES, Resource_Class.mask5_icon_array);
        } else if (position == 5) {
            f.setList(context, Constants.Frames.SIXFRAMES, Resource_Class.mask_6_icon_array);
        } else if (position == 6) {
            f.setList(context, Constants.Frames.SEVENFRAMES, Resource_Class.mask_7_icon_array);
        } else if (position == 7) {
            f.setList(context, Constants.Frames.EIGHTFRAMES, Resource_Class.mask_8_icon_array);
        }else {
            f.setList(context, Constants.Frames.NINEFRAMES, Resource_Class.mask_9_icon_array);
        }
        // The tab index later travels to GalleryActivity as key_tab_pos.
        f.setType(position);
        return f;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes Titles directly, so a position at or beyond its length throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
