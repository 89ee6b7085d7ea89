/*
 * Binds a list of drawable resource ids to raw_sticker_new cells. Taps report the clicked view and
 * the holder's adapter position, and the caller maps the position back to its sticker.
 * ListStickerCategoryAdapter reuses it unchanged.
 */
package dalmevia.dalmevia.dalmevia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.CallBack.StickerClickListener;
import dalmevia.dalmevia.dalmevia.R;

import java.util.ArrayList;

/**
 * Grid of sticker drawables; a tap reports the position.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private final Context context;
    /**
     * Drawable resource ids, kept by reference; the caller owns the list.
     */
    private final ArrayList<Integer> stickers;
    private final StickerClickListener stickerClickListener;

    public StickerAdapter(Context context, ArrayList<Integer> stickers, StickerClickListener stickerClickListener) {
        this.context = context;
        this.stickers = stickers;
        this.stickerClickListener = stickerClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_sticker_new, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // setImageResource loads the drawable on the UI thread during each bind.
        holder.ivSticker.setImageResource(stickers.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, so it reflects the current layout rather than
                // the layout at bind time.
                stickerClickListener.onStickerClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSticker;

        ViewHolder(View itemView) {
            super(itemView);
            ivSticker = itemView.findViewById(R.id.iv_sticker);
        }
    }
}
