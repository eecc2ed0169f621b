package app.removeads;

/**
 * The listener for the rewarded ad; it only handles P() and the reward.
 */
final class RewardedAdLoadListener implements com.google.android.gms.ads.d.c_2 {
    final com.google.android.gms.ads.d.b_2 rewardedAd;
    final String adUnitId;
    final RemoveAdsUtils.RewardCallback callback;

    RewardedAdLoadListener(com.google.android.gms.ads.d.b_2 rewardedAd, String adUnitId, RemoveAdsUtils.RewardCallback callback) {
        this.rewardedAd = rewardedAd;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }
    @Override
    public void P() {
        // Requests the next ad under the same unit id each time P() is called.
        rewardedAd.a(adUnitId, new com.google.android.gms.ads.c_2.a_2().a());
    }

    @Override
    public void L() {
    }

    @Override
    public void M() {
    }

    @Override
    public void Q() {
    }

    @Override
    public void Y() {
    }

    @Override
    public void c(int errorCode) {
    }

    @Override
    public void a(com.google.android.gms.ads.d.a_2 rewardItem) {
        if (callback != null) {
            callback.onRewarded();
        }
    }
}
