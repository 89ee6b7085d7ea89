/*
 * Shows a three-column grid of frame images for one frame-count tab and opens GalleryActivity when
 * an image is tapped. The owner calls setList and setType before the fragment is shown; both only
 * store values, so they work before a view exists. onCreateView then inflates the layout, and
 * setonlineadapter attaches a fresh Griditem_Recycler_Adapter over the stored array. Each tap
 * sends the stored frame count, the tapped image's index and the stored tab index as Intent
 * extras, and nothing comes back to this fragment.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple.GalleryActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NormalCollageFragment extends Fragment implements Animation.AnimationListener {

    Griditem_Recycler_Adapter_Online griditemRecyclerAdapterOnline;
    Animation animation_zoomout;
    public static int ITEMS_PER_AD = 13;
    int NUMBER_OF_ADS = 0;
    private Griditem_Recycler_Adapter adapter2;
    private RecyclerView grid;
    private int[] list;
    /**
     * Frame count from setList, forwarded unchanged as the "no_of_frames" extra on every tap.
     */
    private int no_of_frames;
    /**
     * Pager position from setType, forwarded as "key_tab_pos" so the gallery can tell which tab
     * the tap came from.
     */
    private int tab_pos;
    public int position;
    private List<Object> mRecyclerViewItems = new ArrayList<Object>();
    private List<Object> mRecyclerViewItems_positions = new ArrayList<Object>();
    /**
     * Page offset multiplier for "key_image_pos"; nothing in this class reassigns it, so it stays
     * 0 and the extra equals the tapped position.
     */
    private int pageNumber = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the zoom-out animation once per fragment instance and registers this fragment for
        // its callbacks.
        animation_zoomout = AnimationUtils.loadAnimation(getActivity(), R.anim.zoomout);
        animation_zoomout.setAnimationListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.moreframestab_1, container, false);
        grid = rootView.findViewById(R.id.grid_View_rec);
        grid.setVisibility(View.VISIBLE);
        // Three columns per row; this pairs with the widthPixels / 3.3 cell size set in
        // onBindViewHolder.
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter2 = new Griditem_Recycler_Adapter(getActivity(), list);
        // Builds a new adapter over list and attaches it. If setList was never called, list is
        // null and getItemCount returns 0, so the grid is empty rather than failing.
        setonlineadapter();
        return rootView;
    }

    private void insertUnifiedAds(int no_of_ads) {
        for (int i = 0; i < no_of_ads; i++) {
            mRecyclerViewItems.add(i);
            mRecyclerViewItems_positions.add(i, i);
        }
        Random rand = new Random();

        for (int j = 0; j < mRecyclerViewItems.size(); j++) {
            if (j % ITEMS_PER_AD == 0) {
                mRecyclerViewItems.add(j);
                mRecyclerViewItems_positions.add(j, 0);
            }
        }
        mRecyclerViewItems.remove(0);
        mRecyclerViewItems_positions.remove(0);
    }

    private void insertUnifiedAds2(int no_of_ads) {
        for (int i = 0; i < no_of_ads; i++) {
            mRecyclerViewItems.add(i);
            mRecyclerViewItems_positions.add(i, i);
        }
        Random rand = new Random();

        for (int j = 0; j < mRecyclerViewItems.size(); j++) {
            if (j % ITEMS_PER_AD == 0) {
                mRecyclerViewItems.add(j);
                mRecyclerViewItems_positions.add(j, 0);
            }
        }
        mRecyclerViewItems.remove(0);
        mRecyclerViewItems_positions.remove(0);
    }


    /**
     * Dereferences grid, so it must run only after onCreateView has found the RecyclerView.
     * Clearing mRecyclerViewItems and zeroing NUMBER_OF_ADS resets that state each time the grid
     * is rebuilt.
     */
    public void setonlineadapter() {
        mRecyclerViewItems.clear();
        grid.setVisibility(View.VISIBLE);
        NUMBER_OF_ADS = 0;
        adapter2 = new Griditem_Recycler_Adapter(getActivity(), list);
        grid.setAdapter(adapter2);
    }

    /**
     * Callable before the view exists; grid is then null and onCreateView attaches an adapter over
     * the stored list. Each call builds adapter2 over the new array.
     */
    public void setList(FragmentActivity activity, int no_of_frames, int[] list) {
        this.list = list;
        this.no_of_frames = no_of_frames;

        // The adapter constructor reads resources from activity, so activity must be non-null here
        // even when the grid is not built yet.
        adapter2 = new Griditem_Recycler_Adapter(activity, list);

        if (grid != null) {
            grid.setAdapter(adapter2);
        }
        // When grid is still null, no RecyclerView observes this adapter yet, so the notify has no
        // visible effect.
        adapter2.notifyDataSetChanged();


    }

    /**
     * Returns the same array that setList stored, not a copy, so changes made by the caller show
     * up in the grid on its next bind.
     */
    public int[] getList() {
        return list;
    }


    /**
     * Binds each int in image_list to one square cell and launches the gallery when that cell is
     * tapped.
     */
    public class Griditem_Recycler_Adapter extends
            RecyclerView.Adapter<Griditem_Recycler_Adapter.Myholder> {

        Context context;
        int[] image_list;
        DisplayMetrics displayMetrics;

        public Griditem_Recycler_Adapter(Context context, int[] mediumImageUrls2) {
            this.context = context;
            this.image_list = mediumImageUrls2;
            // Screen metrics are read once here and used to size every cell on bind.
            displayMetrics = context.getResources().getDisplayMetrics();

        }

        @Override
        public Myholder onCreateViewHolder(
                final ViewGroup parent, final int viewType) {

            System.out.println("oncreview ");
            return new Myholder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                            R.layout.contacts_grid_view1,
                            parent, false));

        }

        @Override
        public void onBindViewHolder(final Myholder holder,
                                     final int position) {


            // Glide takes an int here as a drawable resource id, so image_list must hold resource
            // ids.
            Glide.with(context).load(image_list[position]).into(holder.image_11);

            // The cell side is screen width / 3.3, truncated. For a 1080 px wide screen: 1080 /
            // 3.3 = 327.27, giving 327 px square, so three cells fill 981 px and leave the rest
            // for spacing.
            holder.image_11.getLayoutParams().width = (int) (displayMetrics.widthPixels / 3.3);
            holder.image_11.getLayoutParams().height = (int) (displayMetrics.widthPixels / 3.3);

            // A new listener is attached on every bind, capturing the position of that bind so it
            // replaces any listener left from a recycled holder.
            holder.image_11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), GalleryActivity.class);
                    intent.putExtra("home", false);
                    intent.putExtra("no_of_frames", no_of_frames);
                    // Index sent to the gallery. With pageNumber 0, a tap on the sixth cell
                    // (position 5) sends 5 + 0 * 20 = 5.
                    intent.putExtra("key_image_pos", position + pageNumber * 20);
                    intent.putExtra("key_tab_pos", tab_pos);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null array counts as zero items, so an adapter built before setList still renders
            // as an empty grid.
            return image_list != null ? image_list.length : 0;
        }

        public class Myholder extends RecyclerView.ViewHolder {

            ImageView image_11;

            public Myholder(View view) {
                super(view);
                image_11 = (ImageView) view
                        .findViewById(R.id.imageView_grid1);

            }
        }

    }




    /**
     * Stores the pager position this fragment sits at; it is read only when a cell is tapped.
     */
    public void setType(int pos) {
        tab_pos = pos;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public class Griditem_Recycler_Adapter_Online extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                final ViewGroup parent, final int viewType) {
            return new MenuItemViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                            R.layout.contacts_grid_view1,
                            parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     final int position) {

            final int position2;

            // Maps the adapter position to an index into the frame list
            position2 = (int) mRecyclerViewItems_positions.get(position);


            MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;

            Glide.with(getActivity()).load(list[position2]).into(menuItemHolder.imageView);


            menuItemHolder.imageView.getLayoutParams().width = (int) (displayMetrics.widthPixels / 3.3);
            menuItemHolder.imageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 3.3);


            menuItemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), GalleryActivity.class);
                    intent.putExtra("home", false);
                    intent.putExtra("no_of_frames", no_of_frames);
                    intent.putExtra("key_image_pos", position2 + pageNumber * 20);
                    intent.putExtra("key_tab_pos", tab_pos);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return mRecyclerViewItems.size();
        }


        @Override
        public int getItemViewType(int position) {
            return (int)mRecyclerViewItems.get(position);
        }

        public class MenuItemViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            MenuItemViewHolder(View view) {
                super(view);

                imageView = view.findViewById(R.id.imageView_grid1);

            }

        }
    }

}
