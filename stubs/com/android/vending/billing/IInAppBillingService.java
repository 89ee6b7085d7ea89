// Stand-in for Google Play's legacy in-app billing AIDL interface. No Play Store is bound here; the
// stand-in answers as a store that knows no purchase of this user (an empty owned list).
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public interface IInAppBillingService {
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    class Stub {
        public static IInAppBillingService asInterface(IBinder binder) {
            return (apiVersion, packageName, type, continuationToken) -> {
                Bundle owned = new Bundle();
                owned.putInt("RESPONSE_CODE", 0);
                owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
                owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
                owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
                return owned;
            };
        }
    }
}
