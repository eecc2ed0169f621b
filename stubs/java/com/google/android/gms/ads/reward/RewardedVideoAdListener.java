// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAdListener of the Google Mobile Ads
// SDK (not served), in the form with seven callbacks (before onRewardedVideoCompleted).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();
}
