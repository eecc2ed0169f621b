/*
 * Receives the result of acknowledging a purchase started by BillingManager.handlePurchase and
 * writes one debug log line.
 */
package app.removeads;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    final BillingManager billingManager;
    AcknowledgeListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Logs the same text whatever response code billingResult carries.
        Log.d("purchase", "Purchase Acknowledged");
    }
}
