/*
 * Feeds a RecyclerView of collage layout previews. Each row inflates an item view holding a
 * SquarePuzzleView, draws that row's CrossPuzzleLayout with inner and outer lines and touch off,
 * and fills its areas from the shared bitmap list. A row click reports the layout, a theme read
 * from NumberSlantLayout or NumberStraightLayout, and the row position to the listener given to
 * the constructor. refreshData swaps both lists and rebinds every row. The layout list is static,
 * so all adapter instances share it and the latest constructor or refreshData call decides its
 * contents.
 */
package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.slant.NumberSlantLayout;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

public class CrossPuzzleAdapter extends RecyclerView.Adapter<CrossPuzzleAdapter.PuzzleViewHolder> {
    private List<Bitmap> bitmapData;
    /**
     * Static and shared across instances: the constructor replaces it with an empty list, and
     * refreshData may set it to null, which getItemCount handles by reporting zero rows.
     */
    public static List<CrossPuzzleLayout> layoutData;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(CrossPuzzleLayout puzzleLayout, int index, int number);
    }

    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {
        SquarePuzzleView puzzleView;

        public PuzzleViewHolder(View view) {
            super(view);
            this.puzzleView = view.findViewById(R.id.puzzle);
        }
    }

    public CrossPuzzleAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        layoutData = new ArrayList<>();
        this.bitmapData = new ArrayList<>();
    }

    @Override
    public PuzzleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PuzzleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collageitem_puzzle, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PuzzleViewHolder puzzleViewHolder, final int position) {
        // The position indexes layoutData directly, so the list must not change without a matching
        // notify call or the index can fall out of range.
        final CrossPuzzleLayout puzzleLayout = layoutData.get(position);
        puzzleViewHolder.puzzleView.setNeedDrawLine(true);
        puzzleViewHolder.puzzleView.setNeedDrawOuterLine(true);
        // Touch is turned off so the preview only shows the layout, and taps reach the item view's
        // click listener set below.
        puzzleViewHolder.puzzleView.setTouchEnable(false);
        puzzleViewHolder.puzzleView.setPuzzleLayout(puzzleLayout);
        puzzleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CrossPuzzleAdapter.this.onItemClickListener != null) {
                    // The second listener argument carries a theme, not an index: layouts of any
                    // other type send 0. The third argument is the adapter position captured when
                    // the row was bound.
                    int theme;
                    if (puzzleLayout instanceof NumberSlantLayout) {
                        theme = ((NumberSlantLayout) puzzleLayout).getTheme();
                    } else if (puzzleLayout instanceof NumberStraightLayout) {
                        theme = ((NumberStraightLayout) puzzleLayout).getTheme();
                    } else {
                        theme = 0;
                    }
                    CrossPuzzleAdapter.this.onItemClickListener.onItemClick(puzzleLayout, theme, position);
                }
            }
        });
        if (this.bitmapData != null) {
            int size = this.bitmapData.size();
            if (size > 0) {
                // Example: 5 areas and 2 bitmaps give pieces 0, 1, 0, 1, 0 through i % size. When
                // there are at least as many bitmaps as areas, the whole list is handed to
                // addPieces, including any bitmaps beyond the area count.
                if (puzzleLayout.getAreaCount() > size) {
                    // Repeat the available bitmaps to fill every area
                    for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                        puzzleViewHolder.puzzleView.addPiece(this.bitmapData.get(i % size));
                    }
                    return;
                }
                puzzleViewHolder.puzzleView.addPieces(this.bitmapData);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (layoutData == null) {
            return 0;
        }
        return layoutData.size();
    }

    /**
     * Either list may be null: a null layout list gives zero rows, and a null bitmap list leaves
     * the previews without pieces.
     */
    public void refreshData(List<CrossPuzzleLayout> list, List<Bitmap> list2) {
        layoutData = list;
        this.bitmapData = list2;
        notifyDataSetChanged();
    }
}
