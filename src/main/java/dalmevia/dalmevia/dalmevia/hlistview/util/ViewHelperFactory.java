package dalmevia.dalmevia.dalmevia.hlistview.util;

import android.os.Build;
import android.view.View;

import dalmevia.dalmevia.dalmevia.hlistview.util.v14.ViewHelper14;
import dalmevia.dalmevia.dalmevia.hlistview.util.v16.ViewHelper16;

/**
 * Gives a view the scroll and animation calls of the newest API level the device has.
 */
public class ViewHelperFactory {

    public static ViewHelperDefault create(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new ViewHelper16(view);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ViewHelper14(view);
        }
        return new ViewHelperDefault(view);
    }

    /**
     * What every API level has: scrolling through scrollTo, no hardware acceleration, and posting
     * to the message queue instead of the next animation frame.
     */
    public static class ViewHelperDefault {
        protected View view;

        public ViewHelperDefault(View view) {
            this.view = view;
        }

        public void setScrollX(int value) {
            view.scrollTo(value, view.getScrollY());
        }

        public boolean isHardwareAccelerated() {
            return false;
        }

        public void postOnAnimation(Runnable r) {
            view.post(r);
        }
    }
}
