// Stand-in for Zomato's photofilters library (not served here): makes the filter previews.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static synchronized void addThumb(ThumbnailItem thumb) {
        thumbs.add(thumb);
    }

    public static synchronized void clearThumbs() {
        thumbs.clear();
    }

    /**
     * Shrinks each added thumb's image to 100 dp on its longer side, runs the thumb's filter on
     * that copy and returns the thumbs in the order added; the added ones are then cleared.
     */
    public static synchronized List<ThumbnailItem> processThumbs(Context context) {
        float size = 100 * context.getResources().getDisplayMetrics().density;
        List<ThumbnailItem> processed = new ArrayList<>(thumbs);
        for (ThumbnailItem thumb : processed) {
            Bitmap image = thumb.image;
            float scale = size / Math.max(image.getWidth(), image.getHeight());
            Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                    Math.max(1, Math.round(image.getHeight() * scale)), true);
            if (small == image) {
                small = image.copy(Bitmap.Config.ARGB_8888, true);
            }
            thumb.image = thumb.filter.processFilter(small);
        }
        thumbs.clear();
        return processed;
    }
}
