/*
 * Grants two hours without ads when a rewarded video pays out, then shows a success alert that
 * finishes the activity on dismissal.
 */
package app.removeads;

class RewardGrantListener implements RemoveAdsUtils.RewardCallback {
    final BaseRemoveAdsActivity activity;
    RewardGrantListener(BaseRemoveAdsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRewarded() {
        AdPrefs.grantRewardHours(activity, 2);
        activity.showAlert(activity, StringIds.iap_alert_title_success, StringIds.iap_view_or_pay_success, true);
    }
}
