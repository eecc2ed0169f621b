package app.removeads;

import java.util.List;

/**
 * Stores each product's details under their id, then sets ready whatever the result was.
 */
class SkuDetailsListener implements com.android.billingclient.api.l {
    final BillingManager billingManager;
    SkuDetailsListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }
    @Override
    public void a(com.android.billingclient.api.g billingResult, List<com.android.billingclient.api.j> skuDetailsList) {
        if (billingResult.a() == 0 && skuDetailsList != null) {
            for (com.android.billingclient.api.j details : skuDetailsList) {
                billingManager.productDetailsMap.put(details.a(), details);
            }
        }
        // Set even on failure, so launchPurchaseFlow can return false and the poller can alert.
        billingManager.ready = true;
    }
}
