package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.interfaces;

import android.graphics.Matrix;

public interface OnFrameDoubleTapListener {
    /**
     * i is the position of the frame that was double tapped.
     */
    void onDoubleTap(int i);


    void onTouch(int i, Matrix matrix);
}
