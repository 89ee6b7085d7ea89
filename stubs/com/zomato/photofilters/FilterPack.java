// Stand-in for Zomato's photofilters library (not served here): its pack of ready filters, here
// colour matrices.
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {
    /**
     * This stub ignores the context and returns twelve colour-matrix filters, unlike the library,
     * whose pack holds its own named filters.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        ColorMatrix mono = new ColorMatrix();
        mono.setSaturation(0);
        filters.add(new Filter("Mono", mono));
        filters.add(new Filter("Sepia", new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0})));
        ColorMatrix vivid = new ColorMatrix();
        vivid.setSaturation(1.8f);
        filters.add(new Filter("Vivid", vivid));
        filters.add(new Filter("Warm", scale(1.15f, 1f, 0.8f, 0)));
        filters.add(new Filter("Cool", scale(0.85f, 1f, 1.2f, 0)));
        filters.add(new Filter("Bright", scale(1f, 1f, 1f, 40)));
        filters.add(new Filter("Dark", scale(1f, 1f, 1f, -40)));
        filters.add(new Filter("Contrast", scale(1.5f, 1.5f, 1.5f, -64)));
        filters.add(new Filter("Fade", scale(0.8f, 0.8f, 0.8f, 40)));
        filters.add(new Filter("Rose", scale(1.2f, 0.9f, 1f, 0)));
        filters.add(new Filter("Lime", scale(0.9f, 1.2f, 0.8f, 0)));
        filters.add(new Filter("Invert", scale(-1f, -1f, -1f, 255)));
        return filters;
    }

    /** Each colour channel times its factor, plus offset. */
    private static ColorMatrix scale(float red, float green, float blue, float offset) {
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }
}
