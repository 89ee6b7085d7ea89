/*
 * Each cell binds the drawable at its adapter position. A tap decodes that drawable only then and
 * puts the Bitmap in the result Intent as a Parcelable, with RESULT_OK, before finishing. The back
 * button finishes without setResult, so the caller sees RESULT_CANCELED.
 */
package dalmevia.dalmevia.dalmevia.stickers_activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.R;

/**
 * A grid of stickers. The tapped one goes back to the caller as a Bitmap in extra "path".
 */
public class Sticker_Selection extends AppCompatActivity {
    /**
     * Array order is grid order: adapter position n shows and returns STICKERS[n], for 12 entries.
     */
    private static final int[] STICKERS = {R.drawable.bday1, R.drawable.bday2, R.drawable.bday3,
            R.drawable.bday4, R.drawable.bday5, R.drawable.bday6, R.drawable.bday7, R.drawable.bday8,
            R.drawable.bday9, R.drawable.bday10, R.drawable.bday11, R.drawable.bday12};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_activity);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.stickers_recycle);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated item;
                // the ImageView is looked up again on each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ImageView imageView = holder.itemView.findViewById(R.id.iv_sticker);
                imageView.setImageResource(STICKERS[position]);
                imageView.setContentDescription("sticker " + position);
                // The listener is set anew on every bind, so a recycled cell returns the sticker
                // of its current position, not its first one.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Bitmap is decoded from the resource, not taken from the cell's
                        // ImageView.
                        setResult(RESULT_OK, new Intent().putExtra("path",
                                BitmapFactory.decodeResource(getResources(), STICKERS[position])));
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return STICKERS.length;
            }
        });
    }
}
