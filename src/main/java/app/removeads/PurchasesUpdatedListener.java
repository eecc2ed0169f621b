package app.removeads;

import android.util.Log;

import java.util.List;

/**
 * Acknowledges the purchases, retries the connection on -1, and always forwards the result.
 */
class PurchasesUpdatedListener implements com.android.billingclient.api.i {
    final BillingManager billingManager;
    PurchasesUpdatedListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }
    @Override
    public void a(com.android.billingclient.api.g billingResult, List<com.android.billingclient.api.h> purchases) {
        int responseCode = billingResult.a();
        if (responseCode == 0 && purchases != null) {
            for(com.android.billingclient.api.h purchase : purchases) {
                billingManager.handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            Log.d(billingManager.tag, "user cancelled");
        } else if (responseCode == -1) {
            Log.d(billingManager.tag, "service disconnected");
            billingManager.startConnection();
        }
        // The purchase list and code are forwarded even after a cancel or an error.
        if (billingManager.listener != null) {
            billingManager.listener.onPurchaseResult(purchases, responseCode);
        }
    }
}
