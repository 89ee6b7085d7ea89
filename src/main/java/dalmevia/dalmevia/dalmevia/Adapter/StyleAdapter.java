/*
 * Shows each PathModelPix's drawable in an item_style cell and marks one index, selectedPos, with
 * a visible border view. A tap first moves the selection, which rebinds every row so the old
 * border hides. It then reports the new index to the PixStyleClickListener. selectedPos starts at
 * 0, so the first frame is marked before any tap.
 */
package dalmevia.dalmevia.dalmevia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.CallBack.PixStyleClickListener;
import dalmevia.dalmevia.dalmevia.Model.PathModelPix;
import dalmevia.dalmevia.dalmevia.R;

import java.util.ArrayList;

/**
 * The PixLab frame thumbnails; the selected one carries a border.
 */
public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<PathModelPix> list;
    private final PixStyleClickListener pixStyleClickListener;
    /**
     * Index of the marked row, 0 by default; setSelectedPos lets the screen move it without a tap.
     */
    private int selectedPos;

    public StyleAdapter(Context context, ArrayList<PathModelPix> list, PixStyleClickListener pixStyleClickListener) {
        this.context = context;
        this.list = list;
        this.pixStyleClickListener = pixStyleClickListener;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        // A full refresh, because both the old and the new marked rows must be rebound.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.styleIv.setImageResource(list.get(position).getPathInt());
        // Only the row equal to selectedPos shows its border; every other row hides it, which also
        // clears borders left on recycled holders.
        holder.selectedBorder.setVisibility(position == selectedPos ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener then receives the field just set, which is the tapped row's current
                // position.
                setSelectedPos(holder.getAdapterPosition());
                pixStyleClickListener.onFilterClicked(selectedPos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView styleIv;
        View selectedBorder;

        ViewHolder(View itemView) {
            super(itemView);
            styleIv = itemView.findViewById(R.id.style_iv);
            selectedBorder = itemView.findViewById(R.id.selectedBorder);
        }
    }
}
