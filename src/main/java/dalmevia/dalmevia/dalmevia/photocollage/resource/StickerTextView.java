package dalmevia.dalmevia.dalmevia.photocollage.resource;

import dalmevia.dalmevia.dalmevia.photocollage.TouchListenerSticker.MaintouchLayout;

/**
 * Text sticker side of the sticker layer: main is the layout whose text stickers lose their
 * handles when another sticker is touched (set by the collage editor, like StickerImageView.main).
 */
public class StickerTextView {
    public static MaintouchLayout main;
}
