/*
 * Shows one tab's collage-shape thumbnails in a three-column RecyclerView and, when one is tapped,
 * opens GalleryActivity with the frame count, thumbnail index and tab index as extras. The pager
 * adapter calls setList and setType on a new instance before it is attached. onCreateView then
 * builds the grid and, through setonlineadapter, installs a Griditem_Recycler_Adapter_Mask over
 * the stored array. Both adapters use the same tap logic: a shared counter in Glob decides whether
 * a tap first goes through an interstitial from Google_Intertitial, and a timer polls that class's
 * Load and close flags before the gallery opens.
 */
package dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple.GalleryActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShapeFramesFragment extends Fragment implements Animation.AnimationListener {

    private RecyclerView grid;
    /**
     * Drawable resource ids of the thumbnails, set by setList and read by both adapters; it must
     * be set before onCreateView runs, because the adapters index it directly.
     */
    private int[] list;
    private Griditem_Recycler_Adapter_Mask adapter;
    Griditem_Recycler_Adapter_Mask_Online griditemRecyclerAdapterOnline;

    /**
     * Frame count passed to GalleryActivity as the no_of_frames extra.
     */
    private Constants.Frames no_of_frames;

    /**
     * Tab index from setType, sent to the gallery as key_tab_pos.
     */
    private int tab_pos;

    public static int ITEMS_PER_AD = 13;

    int NUMBER_OF_ADS = 0;
    /**
     * Read only by the Online adapter: each entry is cast to int and used as that row's view type.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Runs parallel to mRecyclerViewItems: entry i is the index into list that is shown at adapter
     * position i.
     */
    private List<Object> mRecyclerViewItems_positions = new ArrayList<>();

    Animation animation_zoomout;
    public int position;

    /**
     * Multiplied by 12 and added to the tapped index to form key_image_pos. It is never assigned
     * in this class, so it stays 0 and the extra equals the index.
     */
    private int pageNumber = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Loaded with this fragment as its listener; the three listener callbacks below do
        // nothing.
        animation_zoomout = AnimationUtils.loadAnimation(getActivity(), R.anim.zoomout);
        animation_zoomout.setAnimationListener(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.moreframestab_mask, container, false);
        grid = view.findViewById(R.id.grid_View);
        // A span of 3 matches the widthPixels / 3 sizing in both view holders, so three cells fill
        // the screen width.
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Installs the adapter now that grid exists; setList may have run earlier, while grid was
        // still null.
        setonlineadapter();

        return view;
    }

    /**
     * ShapeViewPagerAdapter.getItem calls this before the view exists, so grid is usually null and
     * the adapter built here is only stored. activity must be non-null, because the adapter
     * constructor reads its resources.
     */
    public void setList(FragmentActivity activity, Constants.Frames no_of_frames1, int[] list1) {

        list = list1;
        no_of_frames = no_of_frames1;
        adapter = new Griditem_Recycler_Adapter_Mask(activity, list);
        if (grid != null)
            grid.setAdapter(adapter);
        // Runs whether or not the adapter was attached to grid.
        adapter.notifyDataSetChanged();

    }

    public int[] getList() {
        return list;
    }

    public void setType(int pos) {
        tab_pos = pos;
    }

    /**
     * Empties the Online adapter's backing items and resets the ad count, then installs
     * Griditem_Recycler_Adapter_Mask over list using the attached activity. grid must already be
     * inflated, which is why onCreateView calls this only after findViewById.
     */
    public void setonlineadapter() {

        mRecyclerViewItems.clear();
        grid.setVisibility(View.VISIBLE);
        NUMBER_OF_ADS = 0;

        adapter = new Griditem_Recycler_Adapter_Mask(getActivity(), list);

        grid.setAdapter(adapter);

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


    /**
     * Shows one cell per entry of image_list, in array order.
     */
    public class Griditem_Recycler_Adapter_Mask
            extends RecyclerView.Adapter<Griditem_Recycler_Adapter_Mask.Myholder>
    {
        Context context;
        int[] image_list;
        DisplayMetrics displayMetrics;

        public Griditem_Recycler_Adapter_Mask(Context context, int[] photo_effect_lists) {
            this.context = context;
            this.image_list = photo_effect_lists;
            // Kept for Myholder, which sizes each cell from the screen width.
            displayMetrics = context.getResources().getDisplayMetrics();
        }

        @Override
        public Myholder onCreateViewHolder(final ViewGroup parent, int viewType) {
            System.out.println("oncreview ");
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contacts_grid_view_1, parent, false);

            return new Myholder(v);
        }

        @Override
        public void onBindViewHolder(final Myholder holder, final int position) {
            // Glide loads the resource id into the cell asynchronously, replacing whatever a
            // recycled holder showed before.
            Glide.with(context)
                    .load(image_list[position])
                    .into(holder.image_mask);

            holder.image_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The counter persists in Glob across taps, and the branches below compare it
                    // to Glob.ad_show_position and Glob.click_count. For example, with
                    // ad_show_position 2 and click_count 4, the second tap goes through the ad and
                    // the fourth opens the gallery directly and resets the count to 0. Every other
                    // tap just opens the gallery.
                    Glob.start_savebutton_click++;
                    if (Glob.start_savebutton_click == Glob.ad_show_position) {
                        Google_Intertitial.Show_Intertitial_Ad((AppCompatActivity) getActivity());

                        // poll until the interstitial is closed (or was never loaded), then open the gallery
                        final Timer timer = new Timer();
                        // Polls on the Timer's own thread, starting at once and repeating every 5
                        // ms, until a branch cancels it.
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                // The user left the screen before the ad closed: nothing to
                                // open from.
                                if (!isAdded()) {
                                    timer.cancel();
                                    return;
                                }

                                // When Load is set, the timer keeps polling until close turns
                                // true. When Load is false, the gallery opens on the first tick.
                                if (Google_Intertitial.Load) {
                                    if (Google_Intertitial.close) {
                                        Log.d("AAA", "" + Google_Intertitial.close);

                                        // Both flags are cleared before the gallery opens, so the
                                        // next ad round starts from a fresh state.
                                        Google_Intertitial.close = false;
                                        Google_Intertitial.Load = false;
                                        timer.cancel();
                                        Intent intent = new Intent(getContext(), GalleryActivity.class);
                                        intent.putExtra("home", false);
                                        intent.putExtra("no_of_frames", no_of_frames);
                                        // position here is the bind parameter, not the fragment
                                        // field. With pageNumber 0, tapping the fifth cell sends
                                        // 4.
                                        intent.putExtra("key_image_pos", position + (pageNumber * 12));
                                        intent.putExtra("key_tab_pos", tab_pos);
                                        startActivity(intent);
                                    } else {

                                        Log.d("AAA", "" + Google_Intertitial.close);
                                    }
                                } else {

                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;
                                    timer.cancel();

                                    Intent intent = new Intent(getContext(), GalleryActivity.class);
                                    intent.putExtra("home", false);
                                    intent.putExtra("no_of_frames", no_of_frames);
                                    intent.putExtra("key_image_pos", position + (pageNumber * 12));
                                    intent.putExtra("key_tab_pos", tab_pos);
                                    startActivity(intent);
                                }


                            }
                        }, 0, 5);

                    } else if (Glob.start_savebutton_click == Glob.click_count) {

                        // The counter reached Glob.click_count, so the gallery opens with no ad,
                        // and the count is then reset so the cycle starts again.
                        Intent intent = new Intent(getContext(), GalleryActivity.class);
                        intent.putExtra("home", false);
                        intent.putExtra("no_of_frames", no_of_frames);
                        intent.putExtra("key_image_pos", position + (pageNumber * 12));
                        intent.putExtra("key_tab_pos", tab_pos);
                        startActivity(intent);
                        Glob.start_savebutton_click = 0;
                    } else {

                        // Any other count opens the gallery with no ad and leaves the counter as
                        // it is.
                        Intent intent = new Intent(getContext(), GalleryActivity.class);
                        intent.putExtra("home", false);
                        intent.putExtra("no_of_frames", no_of_frames);
                        intent.putExtra("key_image_pos", position + (pageNumber * 12));
                        intent.putExtra("key_tab_pos", tab_pos);
                        startActivity(intent);
                    }


                }
            });
        }


        @Override
        public int getItemCount() {
            // The cell count equals the array length, so setList or setonlineadapter must supply a
            // non-null array.
            return image_list.length;
        }

        public class Myholder extends RecyclerView.ViewHolder {
            ImageView image_mask;

            public Myholder(View itemView) {
                super(itemView);
                image_mask = itemView.findViewById(R.id.imageView_grid_1);
                // Makes a square cell one third of the screen width: on a 1080 px wide display,
                // each side is 360 px.
                image_mask.getLayoutParams().width = displayMetrics.widthPixels / 3;
                image_mask.getLayoutParams().height = displayMetrics.widthPixels / 3;

            }
        }
    }


    /**
     * RecyclerView adapter
     */
    public class Griditem_Recycler_Adapter_Mask_Online
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Read by MenuItemViewHolder. The constructor needs the fragment attached, because
         * getContext supplies the resources.
         */
        DisplayMetrics displayMetrics;


        public Griditem_Recycler_Adapter_Mask_Online() {
            displayMetrics = getContext().getResources().getDisplayMetrics();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new MenuItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contacts_grid_view1, parent, false));

        }

        @Override
        public int getItemCount() {
            // Rows come from mRecyclerViewItems, not from list, so this grid is empty until those
            // lists are filled.
            return mRecyclerViewItems.size();
        }

        @Override
        public int getItemViewType(int position) {

            // Entries must be Integers. Each distinct value becomes its own view type, but
            // onCreateViewHolder inflates the same layout for all of them.
            return (int) mRecyclerViewItems.get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            // Maps the adapter position to an index in list through mRecyclerViewItems_positions,
            // so the row order can differ from the array order.
            final int intValue = (int) mRecyclerViewItems_positions.get(position);
            final MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;
            Glide.with(getActivity())
                    .load(list[intValue])
                    .into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the same counter and ad-polling rules as the plain adapter's click
                    // handler.
                    Glob.start_savebutton_click++;
                    if (Glob.start_savebutton_click == Glob.ad_show_position) {
                        Google_Intertitial.Show_Intertitial_Ad((AppCompatActivity) getActivity());

                        // poll until the interstitial is closed (or was never loaded), then open the gallery
                        final Timer timer = new Timer();
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                // The user left the screen before the ad closed: nothing to
                                // open from.
                                if (!isAdded()) {
                                    timer.cancel();
                                    return;
                                }

                                if (Google_Intertitial.Load) {
                                    if (Google_Intertitial.close) {
                                        Log.d("AAA", "" + Google_Intertitial.close);

                                        Google_Intertitial.close = false;
                                        Google_Intertitial.Load = false;
                                        timer.cancel();
                                        Intent intent = new Intent(getContext(), GalleryActivity.class);
                                        intent.putExtra("home", false);
                                        intent.putExtra("no_of_frames", no_of_frames);
                                        // Uses the mapped index intValue rather than the row
                                        // position, so the gallery receives the thumbnail's index
                                        // in list.
                                        intent.putExtra("key_image_pos", intValue + (pageNumber * 12));
                                        intent.putExtra("key_tab_pos", tab_pos);
                                        startActivity(intent);
                                    } else {

                                        Log.d("AAA", "" + Google_Intertitial.close);
                                    }
                                } else {

                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;
                                    timer.cancel();

                                    Intent intent = new Intent(getContext(), GalleryActivity.class);
                                    intent.putExtra("home", false);
                                    intent.putExtra("no_of_frames", no_of_frames);
                                    intent.putExtra("key_image_pos", intValue + (pageNumber * 12));
                                    intent.putExtra("key_tab_pos", tab_pos);
                                    startActivity(intent);
                                }


                            }
                        }, 0, 5);

                    } else if (Glob.start_savebutton_click == Glob.click_count) {

                        Intent intent = new Intent(getContext(), GalleryActivity.class);
                        intent.putExtra("home", false);
                        intent.putExtra("no_of_frames", no_of_frames);
                        intent.putExtra("key_image_pos", intValue + (pageNumber * 12));
                        intent.putExtra("key_tab_pos", tab_pos);
                        startActivity(intent);

                        // Reset after the activity starts, as in the plain adapter.
                        Glob.start_savebutton_click = 0;
                    } else {

                        Intent intent = new Intent(getContext(), GalleryActivity.class);
                        intent.putExtra("home", false);
                        intent.putExtra("no_of_frames", no_of_frames);
                        intent.putExtra("key_image_pos", intValue + (pageNumber * 12));
                        intent.putExtra("key_tab_pos", tab_pos);
                        startActivity(intent);
                    }
                }
            });
        }

        public class MenuItemViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            MenuItemViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageView_grid1);
                // Sizes the cell as the same one-third-width square as Myholder.
                imageView.getLayoutParams().height = displayMetrics.widthPixels / 3;
                imageView.getLayoutParams().width = displayMetrics.widthPixels / 3;

            }
        }
    }
}
