package dalmevia.dalmevia.dalmevia.Adapter;

import android.content.Context;

import dalmevia.dalmevia.dalmevia.CallBack.StickerClickListener;

import java.util.ArrayList;

/**
 * The PixLab screen's sticker row: the same list of sticker drawables as StickerAdapter.
 */
public class ListStickerCategoryAdapter extends StickerAdapter {

    public ListStickerCategoryAdapter(Context context, ArrayList<Integer> stickers, StickerClickListener stickerClickListener) {
        super(context, stickers, stickerClickListener);
    }
}
