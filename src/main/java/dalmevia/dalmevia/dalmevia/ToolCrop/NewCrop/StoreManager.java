package dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop;

import android.content.Context;
import android.graphics.Bitmap;

/** Holds the photo the crop screen made and the mask cut from it, for the screens after it. */
public class StoreManager {
    private static Bitmap currentCropedBitmap;
    private static Bitmap currentCroppedMaskBitmap;

    public static void setCurrentCropedBitmap(Context context, Bitmap bitmap) {
        currentCropedBitmap = bitmap;
    }

    public static Bitmap getCurrentCropedBitmap() {
        return currentCropedBitmap;
    }

    public static void setCurrentCroppedMaskBitmap(Context context, Bitmap bitmap) {
        currentCroppedMaskBitmap = bitmap;
    }

    public static Bitmap getCurrentCroppedMaskBitmap() {
        return currentCroppedMaskBitmap;
    }
}
