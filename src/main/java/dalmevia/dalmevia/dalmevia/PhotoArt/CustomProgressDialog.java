package dalmevia.dalmevia.dalmevia.PhotoArt;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import dalmevia.dalmevia.dalmevia.R;

/**
 * The wait shown while HomeActivity fetches the session: a spinner that the user cannot dismiss.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progressdialog);
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
