/*
 * Callback for color-effect changes: one form reports a position, the other passes bitmaps, an
 * image view, a matrix and a flag.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

public interface OnColorEffectChangedListener {
    void onColorEffectChanged(int pos);

    void onColorEffectChanged(Bitmap bitmap, ImageView imageView, Matrix matrix, Bitmap firstBitmap, Bitmap secondBitmap, boolean flag);
}
