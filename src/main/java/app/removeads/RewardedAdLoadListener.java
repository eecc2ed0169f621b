/*
 * Ad listener attached to the rewarded video by RemoveAdsUtils.loadRewardedAd. It keeps the ad and
 * its unit id so a closed ad can request the next one, and it passes a reward to the callback.
 */
package app.removeads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The listener for the rewarded ad; it only handles onRewardedVideoAdClosed() and the reward.
 */
final class RewardedAdLoadListener implements RewardedVideoAdListener {
    final RewardedVideoAd rewardedAd;
    final String adUnitId;
    /**
     * Supplied by the activity as RewardGrantListener; when it is null the reward is dropped.
     */
    final RemoveAdsUtils.RewardCallback callback;

    RewardedAdLoadListener(RewardedVideoAd rewardedAd, String adUnitId, RemoveAdsUtils.RewardCallback callback) {
        this.rewardedAd = rewardedAd;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }
    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next ad under the same unit id each time onRewardedVideoAdClosed() is called.
        rewardedAd.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * Load results are not tracked here; showRewardedAd asks the ad's isLoaded instead.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * A failed load is not retried here; only closing an ad triggers another load.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (callback != null) {
            callback.onRewarded();
        }
    }
}
