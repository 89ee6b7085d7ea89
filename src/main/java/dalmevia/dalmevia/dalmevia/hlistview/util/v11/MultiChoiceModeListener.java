/*
 * Extends ActionMode.Callback with one extra event raised when an item's checked state changes
 * during a multi-choice action mode.
 */
package dalmevia.dalmevia.dalmevia.hlistview.util.v11;

import android.view.ActionMode;

public interface MultiChoiceModeListener extends ActionMode.Callback {

    public void onItemCheckedStateChanged(ActionMode mode,
                                          int position, long id, boolean checked);
}
