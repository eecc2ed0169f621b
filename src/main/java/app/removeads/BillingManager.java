package app.removeads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps the billing client for the single product item_remove_ads.
 */
public class BillingManager {

    private Context context;
    private com.android.billingclient.api.c_2 billingClient;
    String tag = BillingManager.class.getSimpleName();
    private List<String> skuList;
    BillingCallback listener;
    boolean ready;

    HashMap<String, com.android.billingclient.api.j> productDetailsMap;

    public BillingManager(Context context, BillingCallback listener) {
        this.context = context;
        this.listener = listener;

        skuList = new ArrayList<>();
        skuList.add("item_remove_ads");
        productDetailsMap = new HashMap<>();

        com.android.billingclient.api.c_2.a_2 builder = com.android.billingclient.api.c_2.a(context);
        // Must run before the client is built.
        builder.b();
        builder.a(createPurchasesListener());
        this.billingClient = builder.a();
        // ready is set true right away only when the client is already connected.
        if (!billingClient.b()) {
            Log.d(tag, "BillingClient: Start connection...");
            ready = false;
            startConnection();
        } else {
            ready = true;
        }
    }

    /**
     * The purchase listener is created once and owned by this manager.
     */
    private com.android.billingclient.api.i createPurchasesListener() {
        return new PurchasesUpdatedListener(this);
    }

    final void startConnection() {
        billingClient.a(new BillingSetupListener(this));
    }

    public void queryInAppPurchases() {
        com.android.billingclient.api.h.a_2 purchasehis = billingClient.a("inapp");
        if (listener != null) {
            // The list may be null; onPurchasesLoaded then keeps the state it has stored.
            listener.onPurchasesLoaded(purchasehis.a());
        }
    }

    /**
     * Query product details
     */
    public void queryProductDetails() {
        com.android.billingclient.api.k.a_2 detailsBuilder = com.android.billingclient.api.k.c();
        detailsBuilder.a("inapp");

        detailsBuilder.a(skuList);
        com.android.billingclient.api.k params = detailsBuilder.a();

        billingClient.a(params, new SkuDetailsListener(this));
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
        // This also needs the product details, which are loaded only after setup succeeds.
        if (billingClient.b()) {
            // Get product details
            com.android.billingclient.api.j details = productDetailsMap.get(sku);
            if (details == null) {
                Log.d(tag, "launchBillingFLow: no product id: " + sku );
                return false;
            }
            com.android.billingclient.api.f_2.a_2 payParamsBuilder = com.android.billingclient.api.f_2.e();
            payParamsBuilder.a(details);
            com.android.billingclient.api.f_2 params = payParamsBuilder.a();
            // Start the Google Play billing flow
            com.android.billingclient.api.g result = billingClient.a((Activity) context, params);
            if (result == null || result.a() != 0) {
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
    public void handlePurchase(com.android.billingclient.api.h purchase) {
        // Only items whose b() value is 1 are acknowledged; others are skipped.
        if (purchase.b() == 1) {
            com.android.billingclient.api.a_2.a_3 ackPurchaseBuilder = com.android.billingclient.api.a_2.b();
            ackPurchaseBuilder.a(purchase.c());
            com.android.billingclient.api.a_2 ackPurchaseParams = ackPurchaseBuilder.a();
            billingClient.a(ackPurchaseParams, new AcknowledgeListener(this));
        }
    }

    public void disconnect() {
        // When the client is not connected it is neither closed nor nulled.
        if (billingClient != null && billingClient.b()) {
            billingClient.a();
            billingClient = null;
        }
    }

    public interface BillingCallback {
        void onPurchasesLoaded(List<com.android.billingclient.api.h> purchases);
        void onPurchaseResult(List<com.android.billingclient.api.h> purchases, int responseCode);
    }

}
