package dalmevia.dalmevia.dalmevia.photocollage.custom_progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import dalmevia.dalmevia.dalmevia.R;

/**
 * Progress dialog with a spinner and "Loading" on a transparent window. It cannot be cancelled;
 * whoever shows it dismisses it.
 */
public class ProgDialog extends Dialog {

    public ProgDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progressdialog);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
