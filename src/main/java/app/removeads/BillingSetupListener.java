package app.removeads;

import android.util.Log;

/**
 * Sets ready on a failed setup and on disconnect, so the poller stops and launchPurchaseFlow
 * reports the failure.
 */
class BillingSetupListener implements com.android.billingclient.api.e_2 {
    final BillingManager billingManager;
    BillingSetupListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void a(com.android.billingclient.api.g billingResult) {
        int responseCode = billingResult.a();
        Log.d(billingManager.tag, "onBillingSetupFinished: " + billingResult.a());
        if (responseCode == 0) {
            // On success, ready stays false until the product details callback sets it.
            billingManager.queryInAppPurchases();
            billingManager.queryProductDetails();
        } else {
            billingManager.ready = true;
        }
    }

    @Override
    public void a() {
        Log.d(billingManager.tag, "onBillingServiceDisconnected: ");
        billingManager.ready = true;
    }
}
