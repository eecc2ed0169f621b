/*
 * Runnable that waits, one second at a time, for a newly created BillingManager to become ready,
 * then closes the processing dialog and launches the remove-ads purchase.
 */
package app.removeads;

import android.os.Handler;

class PurchasePoller implements Runnable {
    private int elapsedMs;
    final BaseRemoveAdsActivity activity;
    final Handler handler;
    PurchasePoller(BaseRemoveAdsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        elapsedMs = 0;
    }
    @Override
    public void run() {
        elapsedMs += 1000;
        // Stops without an alert when the activity was destroyed or the dialog was dismissed.
        if (activity.billingManager == null || activity.progressDialog == null) {
            return;
        }
        if (activity.billingManager.isReady()) {
            activity.progressDialog.dismiss();
            if (!activity.billingManager.launchPurchaseFlow("item_remove_ads")) {
                activity.showAlert(activity, StringIds.iap_alert_title_failure, StringIds.iap_system_fail, false);
            }
        } else if (elapsedMs < 20000) {
            handler.postDelayed(this, 1000);
        } else {
            activity.progressDialog.dismiss();
            activity.showAlert(activity, StringIds.iap_alert_title_failure, StringIds.iap_system_fail, false);
        }
    }
}
