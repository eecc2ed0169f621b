/*
 * Wraps a Play Billing client for the single remove-ads product. The constructor connects, then
 * BillingSetupListener loads owned purchases and product details. SkuDetailsListener fills
 * productDetailsMap and sets ready, and launchPurchaseFlow reads that map. Purchase updates go
 * through PurchasesUpdatedListener, which acknowledges each purchase via handlePurchase and
 * reports to the BillingCallback. The listener classes read and write tag, listener, ready and
 * productDetailsMap directly.
 */
package app.removeads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingManager {

    private Context context;
    private BillingClient billingClient;
    String tag = BillingManager.class.getSimpleName();
    private List<String> skuList;
    BillingCallback listener;
    /**
     * Set true by the setup listener on failure or disconnect and by SkuDetailsListener after any
     * details response, so true means waiting is over, not that a purchase can succeed.
     */
    boolean ready;

    /**
     * Keyed by product id; stays empty until SkuDetailsListener stores a successful details
     * response.
     */
    HashMap<String, SkuDetails> productDetailsMap;

    public BillingManager(Context context, BillingCallback listener) {
        this.context = context;
        this.listener = listener;

        skuList = new ArrayList<>();
        skuList.add("item_remove_ads");
        productDetailsMap = new HashMap<>();

        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.enablePendingPurchases();
        builder.setListener(createPurchasesListener());
        this.billingClient = builder.build();
        if (!billingClient.isReady()) {
            Log.d(tag, "BillingClient: Start connection...");
            ready = false;
            startConnection();
        } else {
            ready = true;
        }
    }

    private com.android.billingclient.api.PurchasesUpdatedListener createPurchasesListener() {
        return new PurchasesUpdatedListener(this);
    }

    final void startConnection() {
        billingClient.startConnection(new BillingSetupListener(this));
    }

    public void queryInAppPurchases() {
        // Synchronous query of in-app purchases; the list goes to the callback, which decides the
        // stored state, and onPurchasesLoaded skips a null list.
        Purchase.PurchasesResult purchasehis = billingClient.queryPurchases("inapp");
        if (listener != null) {
            listener.onPurchasesLoaded(purchasehis.getPurchasesList());
        }
    }

    /**
     * Query product details
     */
    public void queryProductDetails() {
        SkuDetailsParams.Builder detailsBuilder = SkuDetailsParams.newBuilder();
        detailsBuilder.setType("inapp");

        detailsBuilder.setSkusList(skuList);
        SkuDetailsParams params = detailsBuilder.build();

        // Results arrive asynchronously in SkuDetailsListener, which also marks the manager ready.
        billingClient.querySkuDetailsAsync(params, new SkuDetailsListener(this));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Launch google play payment flow
     *
     * @param sku product id
     * @return true if the flow was started
     */
    public boolean launchPurchaseFlow(String sku) {
        // Returns false when the client is not connected, when productDetailsMap lacks the id
        // because details never arrived, or when Play returns a nonzero response.
        if (billingClient.isReady()) {
            // Get product details
            SkuDetails details = productDetailsMap.get(sku);
            if (details == null) {
                Log.d(tag, "launchBillingFLow: no product id: " + sku );
                return false;
            }
            BillingFlowParams.Builder payParamsBuilder = BillingFlowParams.newBuilder();
            payParamsBuilder.setSkuDetails(details);
            BillingFlowParams params = payParamsBuilder.build();
            // Start the Google Play billing flow
            BillingResult result = billingClient.launchBillingFlow((Activity) context, params);
            if (result == null || result.getResponseCode() != 0) {
                Log.d(tag, "launchBillingFLow: start flow fail: " + sku );
                return false;
            }
            return true;
        }
        else {
            Log.d(tag, "launchBillingFLow: billing client not ready");
            return false;
        }
    }

    /**
     * Acknowledge a purchase
     *
     * @param purchase The purchase to handle
     */
    public void handlePurchase(Purchase purchase) {
        // Only items whose getPurchaseState() value is 1 are acknowledged; others are skipped.
        if (purchase.getPurchaseState() == 1) {
            AcknowledgePurchaseParams.Builder ackPurchaseBuilder = AcknowledgePurchaseParams.newBuilder();
            ackPurchaseBuilder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams ackPurchaseParams = ackPurchaseBuilder.build();
            // Acknowledgement is asynchronous, and AcknowledgeListener only logs its result.
            billingClient.acknowledgePurchase(ackPurchaseParams, new AcknowledgeListener(this));
        }
    }

    public void disconnect() {
        // Only a connected client is ended and released; otherwise the field is left as it is.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Implemented by BaseRemoveAdsActivity; onPurchasesLoaded receives owned purchases after
     * setup, and onPurchaseResult receives every purchase update with its response code.
     */
    public interface BillingCallback {
        void onPurchasesLoaded(List<Purchase> purchases);
        void onPurchaseResult(List<Purchase> purchases, int responseCode);
    }

}
