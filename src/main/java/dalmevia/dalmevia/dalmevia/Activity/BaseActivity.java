/*
 * Builds lists of drawable resource ids looked up by name at run time, for subclasses to use as
 * frame icons and masks, one PathModelPix per id.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dalmevia.dalmevia.dalmevia.Model.PathModelPix;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {
    String TAG = ("my_" + getClass().getSimpleName());

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public ArrayList<PathModelPix> getIconAllFrame() {
        ArrayList<PathModelPix> frameListpath = new ArrayList<>();
        // The loop runs from 1 to 38 inclusive, giving "small_1" through "small_38". getIdentifier
        // yields 0 for a name with no drawable, and that 0 is still added, so the list always has
        // 38 entries.
        for (int i = 1; i <= 38; i++) {
            PathModelPix pathModelPix = new PathModelPix();
            pathModelPix.setPathInt(getResources().getIdentifier("small_" + i, "drawable", getPackageName()));
            frameListpath.add(pathModelPix);
        }
        return frameListpath;
    }

    public ArrayList<PathModelPix> getMaskAll() {
        ArrayList<PathModelPix> frameListpath = new ArrayList<>();
        for (int i = 1; i <= 38; i++) {
            PathModelPix pathModelPix = new PathModelPix();
            pathModelPix.setPathInt(getResources().getIdentifier("effect_" + i, "drawable", getPackageName()));
            frameListpath.add(pathModelPix);
        }
        return frameListpath;
    }
}
