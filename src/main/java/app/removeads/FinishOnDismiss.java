/*
 * Dismiss listener for alerts from BaseRemoveAdsActivity; when built with true, as after a
 * successful purchase or reward, it finishes the activity, and otherwise it does nothing.
 */
package app.removeads;

import android.content.DialogInterface;

class FinishOnDismiss implements DialogInterface.OnDismissListener {
    final BaseRemoveAdsActivity activity;
    final boolean finishOnDismiss;
    FinishOnDismiss(BaseRemoveAdsActivity activity, boolean finishOnDismiss) {
        this.activity = activity;
        this.finishOnDismiss = finishOnDismiss;
    }
    @Override
    public void onDismiss(DialogInterface di) {
        if (finishOnDismiss) {
            activity.finish();
        }
    }
}
