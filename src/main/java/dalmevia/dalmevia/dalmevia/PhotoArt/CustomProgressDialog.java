package dalmevia.dalmevia.dalmevia.PhotoArt;

import android.content.Context;

import dalmevia.dalmevia.dalmevia.photocollage.custom_progressbar.ProgDialog;

/** HomeActivity's wait for the session: the collage screens' progress dialog. */
public class CustomProgressDialog extends ProgDialog {
    public CustomProgressDialog(Context context) {
        super(context);
    }
}
