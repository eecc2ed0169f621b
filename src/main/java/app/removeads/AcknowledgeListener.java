package app.removeads;

import android.util.Log;

/**
 * Only logs; the result code is not checked.
 */
class AcknowledgeListener implements com.android.billingclient.api.b_2 {
    final BillingManager billingManager;
    AcknowledgeListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void a(com.android.billingclient.api.g billingResult) {
        Log.d("purchase", "Purchase Acknowledged");
    }
}
