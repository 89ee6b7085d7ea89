/*
 * Gives the view helper the API 14 versions of setScrollX and isHardwareAccelerated by calling the
 * View methods directly, with everything else coming from ViewHelperDefault. The view field it
 * uses is set by the superclass constructor.
 */
package dalmevia.dalmevia.dalmevia.hlistview.util.v14;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import dalmevia.dalmevia.dalmevia.hlistview.util.ViewHelperFactory;

/**
 * TargetApi only silences lint, so this class must only be created on devices running API 14 or
 * later.
 */
@TargetApi(value = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public class ViewHelper14  extends ViewHelperFactory.ViewHelperDefault{
        public ViewHelper14(final View v) {
            super(v);
        }

        @Override
        public void setScrollX(int value) {
            view.setScrollX(value);
        }

        @Override
        public boolean isHardwareAccelerated() {
            return view.isHardwareAccelerated();
        }
    }
