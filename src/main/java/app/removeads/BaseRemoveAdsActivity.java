/*
 * Base activity for the remove-ads screen: it starts a purchase through BillingManager, shows a
 * rewarded video ad, and records either outcome in AdPrefs. Billing results arrive through the
 * BillingCallback methods, which set the stored state and show alerts, and a rewarded view arrives
 * through RewardGrantListener. When no billing manager exists yet, a purchase request creates one,
 * shows a processing dialog and lets PurchasePoller wait for it to become ready. The lifecycle
 * methods forward pause, resume and destroy to the rewarded ad, and destroy also closes billing.
 */
package app.removeads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.List;

public class BaseRemoveAdsActivity extends AppCompatActivity implements BillingManager.BillingCallback {
    protected BillingManager billingManager;
    protected RewardedVideoAd rewardedAd;

    /**
     * Non-null only while the processing dialog is shown; ClearDialogOnDismiss resets it on any
     * dismissal, and PurchasePoller stops once it is null.
     */
    protected Dialog progressDialog;

    private void showProcessingDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(LayoutIds.dlg_iap_processing, null);
        dialogBuilder.setView(view);
        TextView title = (TextView) view.findViewById(ViewIds.tv_title);
        title.setText(StringIds.iap_init_dialog_loading);

        progressDialog = dialogBuilder.create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnDismissListener(new ClearDialogOnDismiss(this));
        progressDialog.show();
    }

    protected void loadRewardedAd(String adId, boolean isDebug) {
        this.rewardedAd = RemoveAdsUtils.loadRewardedAd(this, adId, isDebug, new RewardGrantListener(this));
    }

    @Override
    public void onPurchasesLoaded(List<Purchase> purchases) {
        // A null list leaves the stored state as it was, for example still -1.
        if (purchases != null) {
            boolean found = hasRemoveAdsPurchase(purchases);
            if (found) {
                AdPrefs.setAdsRemovedState(this, 1);
            } else {
                AdPrefs.setAdsRemovedState(this, 0);
            }
        }
    }

    /**
     * True only for a non-null item with the remove-ads id whose getPurchaseState() value is 1.
     */
    private static boolean hasRemoveAdsPurchase(List<Purchase> purchases) {
        for (Purchase p : purchases) {
            if (p != null && "item_remove_ads".equals(p.getSku()) && p.getPurchaseState() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nulling billingManager also makes a pending PurchasePoller return without acting.
     */
    protected void onDestroy() {
	    if (rewardedAd != null) {
	        rewardedAd.destroy(this);
        }
        if (billingManager != null) {
            billingManager.disconnect();
            billingManager = null;
        }
	    super.onDestroy();
    }

    protected void onPause() {
	    if (rewardedAd != null) {
	        rewardedAd.pause(this);
        }
	    super.onPause();
    }

    protected void onResume() {
	    if (rewardedAd != null) {
	        rewardedAd.resume(this);
        }
	    super.onResume();
    }

    /**
     * Creates the manager only when no purchase state has ever been stored; once 0 or 1 is saved,
     * billing starts lazily in startRemoveAdsPurchase.
     */
    protected void initBillingManager() {
        int removedState = AdPrefs.getAdsRemovedState(this);
        if (removedState == -1) {
            this.billingManager =  new BillingManager(this, this);
        }
    }

    protected void onRemoveAdsClicked() {
        startRemoveAdsPurchase();
    }

    /**
     * Falls back to a failure alert when the ad is missing or not yet loaded, since
     * RewardedAdLoadListener does not track load events.
     */
    protected void showRewardedAd() {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
        } else {
            showAlert(this, StringIds.iap_alert_title_failure, StringIds.iap_no_prom_ads_des, false);
        }
    }

    /**
     * With an existing manager the flow launches at once and fails if product details haven't
     * arrived; without one, the launch waits for PurchasePoller, which checks readiness each
     * second.
     */
    public void startRemoveAdsPurchase() {
        if (billingManager != null) {
            if (!billingManager.launchPurchaseFlow("item_remove_ads")) {
                showAlert(this, StringIds.iap_alert_title_failure, StringIds.iap_system_fail, false);
            }
        } else {
            showProcessingDialog();
            this.billingManager = new BillingManager(this, this);
            Handler delayer = new Handler();
            delayer.postDelayed(new PurchasePoller(this, delayer), 1000);
        }
    }

    @Override
    public void onPurchaseResult(List<Purchase> purchases, int result) {
        // Success needs response 0 and a purchased remove-ads item in the list; response 0 without
        // such an item shows the failure alert. The success alert finishes the activity when it is
        // dismissed.
        if (result == 0 && purchases != null && hasRemoveAdsPurchase(purchases)) {
            AdPrefs.setAdsRemovedState(this, 1);
            showAlert(this, StringIds.iap_alert_title_success, StringIds.iap_view_or_pay_success, true);
        } else if (result == 1) {
            showAlert(this, StringIds.iap_alert_title_user_cancel, StringIds.iap_result_user_cancel_des, false);
        } else {
            showAlert(this, StringIds.iap_alert_title_failure, StringIds.iap_system_fail, false);
        }
    }

    protected void setVideoCountText(TextView tvVideoCount) {
        // Fills the format string with the fixed number 2.
        tvVideoCount.setText(String.format(getString(StringIds.iap_setting_opt_view_video), 2));
    }

    protected void showAlert(Context context, int title, int textId, boolean finish) {
        showAlertWithMessage(context, title, getString(textId), finish);
    }

    protected void showAlertWithMessage(Context context, int title, String msg, boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(msg).setPositiveButton(StringIds.iap_dlg_button_close, null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // FinishOnDismiss always targets this activity, whatever context was passed in.
        dialog.setOnDismissListener(new FinishOnDismiss(this, finish));
        dialog.show();
    }

    public static void showMessageDialog(Context context, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setPositiveButton(StringIds.iap_dlg_button_close, null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Starts targetActivity only when neither a recorded purchase nor an unexpired reward exists;
     * otherwise it shows the message for the case found, checking the purchase first.
     */
    public static void gateActivityStart(Context context, Class targetActivity) {
        if (RemoveAdsUtils.isAdsRemoved(context, true)) {
            BaseRemoveAdsActivity.showMessageDialog(context, StringIds.iap_click_remove_ads_again_pay);
        } else if (RemoveAdsUtils.isRewardActive(context, true)) {
            BaseRemoveAdsActivity.showMessageDialog(context, StringIds.iap_click_remove_ads_again_video);
        } else {
            Intent intent = new Intent(context, targetActivity);
            context.startActivity(intent);
        }
    }
}
