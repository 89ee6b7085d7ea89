/*
 * Binds a list of image addresses to a grid. Each row inflates recyclerview_item, and Glide loads
 * the string at its position into the info_text ImageView. Taps on a row go to the registered
 * ItemClickListener with the row's adapter position.
 */
package dalmevia.dalmevia.dalmevia.PhotoArt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    ArrayList<String> mylist = new ArrayList<>();

    private ItemClickListener mClickListener;
    private LayoutInflater mInflater;
    Context ctx;
    MyRecyclerViewAdapter(Context context, ArrayList<String> data) {
        this.mInflater = LayoutInflater.from(context);
        // Shares the caller's list rather than copying it.
        this.mylist = data;
        this.ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide ties the request to ctx's lifecycle and replaces any earlier load on the reused
        // view.
        Glide.with(ctx).load(mylist.get(position)).into(holder.myTextView);
    }


    @Override
    public int getItemCount() {
        return mylist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView myTextView;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.info_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, taps are ignored; getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) if the item was removed before the tap was handled.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    String getItem(int id) {
        return mylist.get(id);
    }

    void setClickListener(ItemClickListener itemClickListener) {

        this.mClickListener = itemClickListener;

    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
