/*
 * Receives purchase updates from the billing client: it acknowledges each purchase on success and
 * reconnects on a service-disconnected code. In every case it forwards the list and code to the
 * BillingCallback.
 */
package app.removeads;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

class PurchasesUpdatedListener implements com.android.billingclient.api.PurchasesUpdatedListener {
    final BillingManager billingManager;
    PurchasesUpdatedListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // Response 0 with a null list skips acknowledgement, yet is still forwarded, where it gets
        // the failure alert.
        if (responseCode == 0 && purchases != null) {
            for(Purchase purchase : purchases) {
                billingManager.handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            Log.d(billingManager.tag, "user cancelled");
        } else if (responseCode == -1) {
            Log.d(billingManager.tag, "service disconnected");
            // Code -1 restarts the connection through the same manager.
            billingManager.startConnection();
        }
        if (billingManager.listener != null) {
            billingManager.listener.onPurchaseResult(purchases, responseCode);
        }
    }
}
