/*
 * Hides the selection decorations (border, scale and delete handles) of stickers held in a target
 * layout, so that only one sticker looks selected at a time. The activity constructor stores the
 * layout to scan; the other constructors leave it null, and then both methods skip it. Each method
 * walks the direct children by index and calls disableAll on those of the matching sticker type,
 * leaving other children untouched.
 */
package dalmevia.dalmevia.dalmevia.photocollage.TouchListenerSticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.PhotoCollageActivity;
import dalmevia.dalmevia.dalmevia.photocollage.resource.StickerView;

public class MaintouchLayout extends RelativeLayout {
    private RelativeLayout mainlayout;
    private RelativeLayout mainlayout1;

    public MaintouchLayout(Context context) {
        super(context);
    }

    public MaintouchLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public MaintouchLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MaintouchLayout(PhotoCollageActivity editPhoto, RelativeLayout layout) {
        super(editPhoto);
        // Stickers must be direct children of this layout, since nested children are not visited.
        this.mainlayout = layout;
    }

    public void disableallsticker() {
        if (this.mainlayout != null) {
            for (int i = 0; i < this.mainlayout.getChildCount(); i++) {
                if (this.mainlayout.getChildAt(i) instanceof StickerView1) {
                    ((StickerView1) this.mainlayout.getChildAt(i)).disableAll();
                }
            }
        }
        // Same scan for the second layout, skipped while it is null.
        if (this.mainlayout1 != null) {
            for (int i = 0; i < this.mainlayout1.getChildCount(); i++) {
                if (this.mainlayout1.getChildAt(i) instanceof StickerView1) {
                    ((StickerView1) this.mainlayout1.getChildAt(i)).disableAll();
                }
            }
        }
    }

    public void disablealltext() {
        if (this.mainlayout != null) {
            for (int i = 0; i < this.mainlayout.getChildCount(); i++) {
                if (this.mainlayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) this.mainlayout.getChildAt(i)).disableAll();
                }
            }
        }
        // Same null-guarded scan over the second layout.
        if (this.mainlayout1 != null) {
            for (int i = 0; i < this.mainlayout1.getChildCount(); i++) {
                if (this.mainlayout1.getChildAt(i) instanceof StickerView1) {
                    ((StickerView1) this.mainlayout1.getChildAt(i)).disableAll();
                }
            }
        }
    }
}
