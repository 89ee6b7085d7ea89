/*
 * Adds the API 16 postOnAnimation to the API 14 helper, so the Runnable runs on the next animation
 * frame. Every other method is inherited unchanged.
 */
package dalmevia.dalmevia.dalmevia.hlistview.util.v16;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import dalmevia.dalmevia.dalmevia.hlistview.util.v14.ViewHelper14;

@TargetApi(value= Build.VERSION_CODES.JELLY_BEAN)
public class ViewHelper16 extends ViewHelper14 {

    public ViewHelper16(final View v) {
        super(v);
    }

    @Override
    public void postOnAnimation(final Runnable r) {
        view.postOnAnimation(r);
    }
}
