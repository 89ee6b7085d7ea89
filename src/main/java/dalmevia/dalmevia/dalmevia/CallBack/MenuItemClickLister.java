/*
 * Receives the view and adapter position of a tapped effect.
 */
package dalmevia.dalmevia.dalmevia.CallBack;

import android.view.View;

public interface MenuItemClickLister {
    void onMenuListClick(View view, int position);
}
