/*
 * Keeps its own copy of the effect names, refilled by addData, and binds each name to a
 * raw_neon_item row with two image views. Both asset PNGs are decoded again on every bind. A tap
 * reports the holder's current adapter position to the listener set through
 * setMenuItemClickLister, and taps are ignored while no listener is set.
 */
package dalmevia.dalmevia.dalmevia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.CallBack.MenuItemClickLister;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.Util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect names of the Neon and Frame screens. Position 0 is "none"; every other name shows its
 * "spiral/" back and front layers as the thumbnail.
 */
public class NeonEffectListAdapter extends RecyclerView.Adapter<NeonEffectListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Owned list: addData copies into it, so later changes to the caller's list do not show here.
     */
    private final List<String> itemList = new ArrayList<>();
    private MenuItemClickLister menuItemClickLister;

    public NeonEffectListAdapter(Context context) {
        this.context = context;
    }

    public void setMenuItemClickLister(MenuItemClickLister menuItemClickLister) {
        this.menuItemClickLister = menuItemClickLister;
    }

    /**
     * Replaces the list: the screens switch between the neon and shape lists through this.
     */
    public void addData(ArrayList<String> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it skip notifyDataSetChanged.
     */
    public List<String> getItemList() {
        return itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_neon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String name = itemList.get(position);
        if (position == 0) {
            holder.frameBack.setImageResource(R.drawable.no);
            // Cleared explicitly because a recycled holder may still show a front layer from a
            // named entry.
            holder.frameFront.setImageBitmap(null);
        } else {
            // For a name such as x this reads spiral/back/x_back.png and spiral/front/x_front.png,
            // with no cache between binds.
            holder.frameBack.setImageBitmap(ImageUtils.getBitmapFromAsset(context, "spiral/back/" + name + "_back.png"));
            holder.frameFront.setImageBitmap(ImageUtils.getBitmapFromAsset(context, "spiral/front/" + name + "_front.png"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuItemClickLister != null) {
                    // The position is read at tap time, not bind time, so it follows moves in the
                    // list.
                    menuItemClickLister.onMenuListClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView frameBack, frameFront;

        ViewHolder(View itemView) {
            super(itemView);
            frameBack = itemView.findViewById(R.id.frameBack);
            frameFront = itemView.findViewById(R.id.frameFront);
        }
    }
}
