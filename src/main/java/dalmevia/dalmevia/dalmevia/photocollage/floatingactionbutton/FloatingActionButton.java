package dalmevia.dalmevia.dalmevia.photocollage.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The round apply / hide button of the collage editor's panels; its round background and icon
 * come from the layout.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
