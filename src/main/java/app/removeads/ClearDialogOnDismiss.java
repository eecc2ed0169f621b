/*
 * Dismiss listener for the processing dialog that clears the activity's progressDialog field,
 * which tells PurchasePoller to stop.
 */
package app.removeads;

import android.content.DialogInterface;

class ClearDialogOnDismiss implements DialogInterface.OnDismissListener {
    final BaseRemoveAdsActivity activity;
    ClearDialogOnDismiss(BaseRemoveAdsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface di) {
        activity.progressDialog = null;
    }
}
