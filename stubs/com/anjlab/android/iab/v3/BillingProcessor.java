// Stand-in for the anjlab Android In-App Billing library 2.x (only 1.0.44 is served, with another
// API). It reaches no store and answers unpaid: nothing is owned, and a purchase or subscription
// ends in IBillingHandler.onBillingError. Nothing here ever fills the owned list.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {
    /** The store's BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final List<String> owned = new ArrayList<>();

    private final IBillingHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public void initialize() {
        main.post(handler::onBillingInitialized);
    }

    public boolean purchase(Activity activity, String productId) {
        return fail();
    }

    public boolean subscribe(Activity activity, String productId) {
        return fail();
    }

    private boolean fail() {
        main.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                new IllegalStateException("Billing is a stand-in: no store")));
        return false;
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>(owned);
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>();
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
