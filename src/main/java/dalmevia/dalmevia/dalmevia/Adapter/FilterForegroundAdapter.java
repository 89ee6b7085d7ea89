/*
 * Binds a list of photofilters ThumbnailItem objects to raw_item_option rows. Each row shows the
 * item's image and filter name, and a tap passes the item's Filter object to the listener. The
 * list is held by reference and never changed here, so a caller that changes it must notify the
 * adapter.
 */
package dalmevia.dalmevia.dalmevia.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.utils.ThumbnailItem;

import dalmevia.dalmevia.dalmevia.CallBack.FilterPixItemClickListener;
import dalmevia.dalmevia.dalmevia.R;

import java.util.List;

/**
 * The PixLab filter previews: each thumbnail with its filter's name; a tap hands on the filter.
 */
public class FilterForegroundAdapter extends RecyclerView.Adapter<FilterForegroundAdapter.ViewHolder> {
    private final List<ThumbnailItem> items;
    /**
     * Degrees applied to every thumbnail view's rotation, the same for all rows; the bitmaps
     * themselves stay unrotated.
     */
    private final int rotateImage;
    private final FilterPixItemClickListener filterPixItemClickListener;

    public FilterForegroundAdapter(List<ThumbnailItem> items, int rotateImage, FilterPixItemClickListener filterPixItemClickListener) {
        this.items = items;
        this.rotateImage = rotateImage;
        this.filterPixItemClickListener = filterPixItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final so the click listener captures this row's item; rebinding the holder for another
        // position sets a new listener.
        final ThumbnailItem item = items.get(position);
        holder.imgFilter.setImageBitmap(item.image);
        holder.imgFilter.setRotation(rotateImage);
        holder.tvFilterName.setText(item.filterName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the Filter object, not the position.
                filterPixItemClickListener.onFilterClicked(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFilter;
        TextView tvFilterName;

        ViewHolder(View itemView) {
            super(itemView);
            imgFilter = itemView.findViewById(R.id.img_filter);
            tvFilterName = itemView.findViewById(R.id.tv_filter_name);
        }
    }
}
