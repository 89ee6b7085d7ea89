/*
 * Callbacks a collage frame raises with its position: double tap, and touch with a matrix.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.interfaces;

import android.graphics.Matrix;

public interface OnFrameDoubleTapListener {
    void onDoubleTap(int position);


    void onTouch(int position, Matrix matrix);
}
