/*
 * Converts dp to whole pixels by the display density, rounded to nearest.
 */
package dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew;

import android.content.Context;

public class ImageUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
