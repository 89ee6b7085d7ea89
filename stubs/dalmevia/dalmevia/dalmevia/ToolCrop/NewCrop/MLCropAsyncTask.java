package dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * STAND-IN for the on-device person segmentation (a TensorFlow model and its native library, which
 * no served package provides). It does not find the person: it keeps a centred oval (60% of the
 * width, 80% of the height) of the current crop (StoreManager.getCurrentCropedBitmap), where a
 * portrait's subject usually stands, and clears the rest; stores that oval as the
 * crop's mask (StoreManager.setCurrentCroppedMaskBitmap), hides the progress bar and reports the
 * cut-out at the crop's size.
 */
public class MLCropAsyncTask extends AsyncTask<Void, Void, Bitmap> {
    private final MLOnCropTaskCompleted listener;
    private final Activity activity;
    private final ProgressBar progressBar;
    private Bitmap org;

    public MLCropAsyncTask(MLOnCropTaskCompleted listener, Activity activity, ProgressBar progressBar) {
        this.listener = listener;
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        org = StoreManager.getCurrentCropedBitmap();
        if (org == null) {
            return null;
        }
        int width = org.getWidth(), height = org.getHeight();
        int[] pixels = new int[width * height];
        int[] mask = new int[width * height];
        org.getPixels(pixels, 0, width, 0, 0, width, height);
        float cx = width / 2f, cy = height / 2f, rx = width * 0.3f, ry = height * 0.4f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float nx = (x + 0.5f - cx) / rx, ny = (y + 0.5f - cy) / ry;
                int i = y * width + x;
                if (nx * nx + ny * ny <= 1f) {
                    mask[i] = 0xFFFFFFFF;
                } else {
                    pixels[i] = 0;
                }
            }
        }
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskBitmap.setPixels(mask, 0, width, 0, 0, width, height);
        StoreManager.setCurrentCroppedMaskBitmap(activity, maskBitmap);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        progressBar.setVisibility(View.GONE);
        if (result != null) {
            listener.onTaskCompleted(result, org, 0, 0);
        }
    }
}
