/*
 * Shows each VideoData entry's full path as a Glide-loaded thumbnail in an item_photo_created
 * cell. A tap sends that path to the PhotoPixClickListener. The path is looked up at tap time
 * through the holder's adapter position, so it always reads from the shared list.
 */
package dalmevia.dalmevia.dalmevia.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import dalmevia.dalmevia.dalmevia.CallBack.PhotoPixClickListener;
import dalmevia.dalmevia.dalmevia.Model.VideoData;
import dalmevia.dalmevia.dalmevia.R;

/**
 * The grid of saved photos: a thumbnail of each file, and a tap hands its path to the listener.
 */
public class PhotoCreatedAdapter extends RecyclerView.Adapter<PhotoCreatedAdapter.ViewHolder> {
    Activity activity;
    ArrayList<VideoData> photoList;
    PhotoPixClickListener photoPixClickListener;

    public PhotoCreatedAdapter(Activity activity, ArrayList<VideoData> photoList, PhotoPixClickListener photoPixClickListener) {
        this.activity = activity;
        // Kept by reference: the screen refills this list and makes a new adapter.
        this.photoList = photoList;
        this.photoPixClickListener = photoPixClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo_created, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide loads from the path asynchronously, tied to the activity's lifecycle. Loading into
        // a recycled cell replaces that cell's earlier request.
        Glide.with(activity).load(photoList.get(position).getVideoFullPath()).into(holder.imgPhoto);
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgPhoto;

        ViewHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.mywork_row_image);
            // Set once per holder rather than per bind, because the position is resolved on each
            // tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A holder has no position after its item is removed or the data is reset before the
            // next layout; such taps are ignored.
            if (position != RecyclerView.NO_POSITION) {
                photoPixClickListener.onPhotoPixClick(photoList.get(position).getVideoFullPath());
            }
        }
    }
}
