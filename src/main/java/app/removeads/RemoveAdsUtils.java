/*
 * Static checks for whether ads may be shown, read from AdPrefs, plus the setup of a rewarded
 * video ad whose reward is passed to a RewardCallback.
 */
package app.removeads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class RemoveAdsUtils {
    public static boolean isAdsRemoved(Context context, boolean useCache) {
        if (!useCache) {
            return true;
        }
        // Only the stored value 1 counts; -1 and 0 both mean not removed.
        return AdPrefs.getAdsRemovedState(context) == 1;
    }

    public static boolean isRewardActive(Context context, boolean useCache) {
        long rewardExpiryTime = AdPrefs.getRewardExpiry(context);
        // With the default expiry of 0, the reward is never active.
        return useCache && rewardExpiryTime > System.currentTimeMillis();
    }

    public static boolean canShowAds(Context context, boolean useCache) {
        if (context == null) {
            return false;
        }
        // Example: state 0 and an expiry an hour past give true; state 1 or an unexpired reward
        // give false.
        return !isAdsRemoved(context, useCache) && !isRewardActive(context, useCache);
    }

    public interface RewardCallback {
        void onRewarded();
    }
    public static RewardedVideoAd loadRewardedAd(Context context, String adId, boolean isDebug, RewardCallback rewardVideoCallback) {
        // Debug mode loads the test unit id from resources instead of adId, and the listener keeps
        // that same id for reloads.
        String rewardedAdId = isDebug ? context.getString(StringIds.iap_reward_test_id) : adId;
        RewardedVideoAd rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedAd.setRewardedVideoAdListener(new RewardedAdLoadListener(rewardedAd, rewardedAdId, rewardVideoCallback));
        rewardedAd.loadAd(rewardedAdId, new AdRequest.Builder().build());
        return rewardedAd;
    }
}
