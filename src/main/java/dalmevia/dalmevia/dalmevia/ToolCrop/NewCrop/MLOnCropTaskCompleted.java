package dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop;

import android.graphics.Bitmap;

public interface MLOnCropTaskCompleted {
    /**
     * result is the cut-out person (transparent elsewhere), org the photo it was cut from, and
     * startX/startY where result's top-left lies in org.
     */
    void onTaskCompleted(Bitmap result, Bitmap org, int startX, int startY);
}
