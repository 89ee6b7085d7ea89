/*
 * Decides from a stored flag whether ads should show and offers a one-button alert dialog helper;
 * both are static and hold no state of their own.
 */
package dalmevia.dalmevia.dalmevia.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.io.Serializable;

public class Share implements Serializable {

  public static final String IS_ADS_REMOVED="is_ads_removed";
  public static final String RESPONSE_DEVELOPER_PAYLOAD="developerPayload";

  /**
   * Returns true when is_ads_removed was never saved, so ads show by default; only a stored true
   * turns them off, and a stored false shows them.
   */
  public static boolean isNeedToAdShow(Context context){
    if (SharedPrefs.contain(context,IS_ADS_REMOVED)){
      return ! SharedPrefs.getBoolean(context,IS_ADS_REMOVED);
    }
    return true;
  }
  /**
   * The OK button has a null listener, so tapping it just dismisses the dialog.
   */
  public static void showAlert(Activity activity,String title, String message) {
    AlertDialog.Builder bld = new AlertDialog.Builder(activity);
    bld.setTitle(title);
    bld.setMessage(message);
    bld.setPositiveButton("OK",null);
    bld.show();
  }


}
