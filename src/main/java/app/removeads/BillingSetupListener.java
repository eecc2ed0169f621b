/*
 * Connection callback for BillingManager: a successful setup starts the purchase and
 * product-details queries, while failure or disconnection just marks the manager ready.
 */
package app.removeads;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class BillingSetupListener implements BillingClientStateListener {
    final BillingManager billingManager;
    BillingSetupListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(billingManager.tag, "onBillingSetupFinished: " + billingResult.getResponseCode());
        // On success ready stays false until SkuDetailsListener answers; on failure it is set now,
        // so PurchasePoller stops waiting and the launch reports failure.
        if (responseCode == 0) {
            billingManager.queryInAppPurchases();
            billingManager.queryProductDetails();
        } else {
            billingManager.ready = true;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(billingManager.tag, "onBillingServiceDisconnected: ");
        billingManager.ready = true;
    }
}
