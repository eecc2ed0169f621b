/*
 * Stores product details from BillingManager.queryProductDetails in productDetailsMap by product
 * id, then marks the manager ready.
 */
package app.removeads;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final BillingManager billingManager;
    SkuDetailsListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
            for (SkuDetails details : skuDetailsList) {
                billingManager.productDetailsMap.put(details.getSku(), details);
            }
        }
        // Set even on an error response, so the purchase launch goes ahead and fails on the
        // missing details instead of waiting.
        billingManager.ready = true;
    }
}
