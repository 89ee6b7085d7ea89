package dalmevia.dalmevia.dalmevia.photocollage.resource;

import android.content.Context;

import dalmevia.dalmevia.dalmevia.photocollage.TouchListenerSticker.StickerView1;

/**
 * Frame of a text sticker: the StickerView1 border and handles around a main view, which
 * disableAll() hides.
 */
public abstract class StickerView extends StickerView1 {
    public StickerView(Context context) {
        super(context);
    }
}
