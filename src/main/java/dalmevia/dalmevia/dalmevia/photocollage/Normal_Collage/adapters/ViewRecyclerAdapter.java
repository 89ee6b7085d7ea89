/*
 * Displays a list of image items and passes taps back to the hosting context through the callback
 * interface that matches the item type. The constructor stores an array of resource IDs and the
 * type, and init chooses the item layout from that type. Each bind loads one image and shows the
 * selection view only on the row whose position equals lastPos. A tap records the position and
 * calls the listener; for background, frame and gradient types it also moves lastPos and redraws
 * every row so the highlight follows. The context passed in must implement the interface for its
 * type, because the click handler casts it.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ViewRecyclerAdapter extends RecyclerView.Adapter<ViewRecyclerAdapter.BgViewHolder> {
    private final boolean isBitmapBased;
    private ArrayList<Bitmap> color_bitmap = new ArrayList<>();
    private int layout;
    // The context is expected to implement the listener interface matching the item type
    private Context listener;
    private LayoutInflater inflater;
    private Constants.ItemType frameType;
    /**
     * Starts at -1 because no adapter position can equal it, so every selection view is hidden
     * until the first tap.
     */
    private int lastPos = -1;
    int index;
    int position;

    private int[] array;
    public ViewRecyclerAdapter(Context context, int[] array, Constants.ItemType frameType)
    {
        this.array = array;
        // With this false, every count and bind reads from array rather than color_bitmap.
        isBitmapBased = false;
        init(context, frameType);
    }

    /**
     * Keeps the context both as the inflater source and as the callback target, so the same object
     * must be a valid Glide context and implement the listener interface.
     */
    private void init(Context context, Constants.ItemType frameType) {
        inflater = LayoutInflater.from(context);
        listener = context;
        this.frameType = frameType;
        // Only these item types select an item layout
        switch (frameType)
        {
            case BACKGROUND:
                layout = (R.layout.frame_item);
                break;
            case FRAMES:
                layout = (R.layout.frame_item_3);
                break;
            case GRADIENTS:
                layout = (R.layout.frame_item);
                break;
            default:
                break;
        }

    }

    //recyclerview functions
    @Override
    public BgViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing false for attachToRoot lets RecyclerView attach the item view itself; parent is
        // used only for layout parameters.
        return new BgViewHolder(inflater.inflate(layout,parent,false));
    }

    @Override
    public void onBindViewHolder(final BgViewHolder bgViewHolder, final int position)
    {
        {
            if (isBitmapBased)
            {
                bgViewHolder.iv.setImageBitmap(color_bitmap.get(position));
            }
            else if (frameType == Constants.ItemType.GRADIENTS)
            {
                // Gradients are set straight from the resource ID, while the other types go
                // through Glide, which loads the same kind of ID asynchronously into the view.
                bgViewHolder.iv.setImageResource(array[position]);
            }
            else
            {
                Glide.with(listener).load(array[position]).into(bgViewHolder.iv);
            }

            // Both branches are needed because holders are recycled: a view that showed the
            // highlight for an earlier row would otherwise keep it at its new position.
            if (position == lastPos)
                bgViewHolder.selectionbg.setVisibility(View.VISIBLE);
            else
                bgViewHolder.selectionbg.setVisibility(View.GONE);


            bgViewHolder.iv.setContentDescription("Select Images "+position);
            bgViewHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The bound position is copied into the field before the switch, so every
                    // callback below receives the position of the row that was tapped.
                    ViewRecyclerAdapter.this.position = position;
                    switch (frameType)
                    {
                        case BACKGROUND:
                            ((OnBgItemClickedListener)listener).onBgItemClicked(ViewRecyclerAdapter.this.position, bgViewHolder.iv);
                            // This visibility change is overridden at once, since
                            // notifyDataSetChanged rebinds all rows. For example, tapping item 3
                            // sets lastPos to 3, and the rebind shows the highlight on item 3 and
                            // hides it on the previously selected item.
                            bgViewHolder.selectionbg.setVisibility(View.GONE);
                            lastPos = ViewRecyclerAdapter.this.position;
                            notifyDataSetChanged();
                            break;

                        case FRAMES:
                            bgViewHolder.selectionbg.setVisibility(View.VISIBLE);
                            ((OnFrameSelectedListener)listener).onFrameSelected(ViewRecyclerAdapter.this.position,bgViewHolder.iv);
                            lastPos = ViewRecyclerAdapter.this.position;
                            notifyDataSetChanged();

                            break;
                        case GRADIENTS:
                            bgViewHolder.selectionbg.setVisibility(View.GONE);
                            ((OnGradientClickedListener)listener).onGradientItemClicked(ViewRecyclerAdapter.this.position,bgViewHolder.iv);
                            lastPos = ViewRecyclerAdapter.this.position;
                            notifyDataSetChanged();
                            break;

                        // Effects and overlays leave lastPos unchanged and skip the rebind, so the
                        // highlight stays where it was.
                        case EFFECTS:
                            ((OnColorEffectSelectedListener)listener).onColorEffectSelected(ViewRecyclerAdapter.this.position,bgViewHolder.iv);
                            break;


                        case OVERLAYS:
                            ((OnOverlayItemClickedListener)listener).onOverlayItemClicked(ViewRecyclerAdapter.this.position, bgViewHolder.iv);
                            break;

                        // Any other type falls back to the background callback, so the context
                        // must implement OnBgItemClickedListener.
                        default:
                            ((OnBgItemClickedListener)listener).onBgItemClicked(ViewRecyclerAdapter.this.position, bgViewHolder.iv);
                            break;
                    }

                    System.gc();

                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // Uses the same source that onBindViewHolder reads, so every position it binds is within
        // range.
        return  isBitmapBased ? color_bitmap.size() : array.length;
    }

    //holds the views of one item
    public class BgViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv,selectionbg;
        public CardView card;
        /**
         * Looks up the image, selection and card views once per holder, so binds reuse them
         * without further searches.
         */
        BgViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            selectionbg = itemView.findViewById(R.id.selectionbgf);
            card = itemView.findViewById(R.id.clgcard);
        }
    }


    //interfaces

    public interface OnBgItemClickedListener
    {
        /**
         * Receives the tapped position and the image view that was tapped; the other interfaces
         * below pass the same pair.
         */
        void onBgItemClicked(int position, ImageView iv);
    }

    public interface OnFrameSelectedListener
    {
        void onFrameSelected(int position, ImageView iv);
    }

    public interface OnGradientClickedListener
    {
        void onGradientItemClicked(int position, ImageView iv);
    }

    public interface OnColorEffectSelectedListener
    {
        void onColorEffectSelected(int position, ImageView iv);
    }




    public interface OnOverlayItemClickedListener
    {
        void onOverlayItemClicked(int position, ImageView iv);
    }
}
