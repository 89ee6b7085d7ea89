/*
 * Receives the view and adapter position of a tapped sticker.
 */
package dalmevia.dalmevia.dalmevia.CallBack;

import android.view.View;

public interface StickerClickListener {
    void onStickerClick(View view, int position);
}
