package dalmevia.dalmevia.dalmevia.billing;

import android.content.Intent;

/** How SplashActivity reaches the Play Store's billing service. */
public class InAppBillingHandler {
    public static Intent getBindServiceIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }
}
