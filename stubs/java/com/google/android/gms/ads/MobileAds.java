// Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK (not served): hands
// out the rewarded video ad of a context (one per context, as the SDK does). That ad never loads:
// every loadAd reports onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL) to its listener on the
// main thread, isLoaded() stays false and show() shows nothing, so no reward is ever granted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.WeakHashMap;

public class MobileAds {
    private static final WeakHashMap<Context, RewardedVideoAd> rewardedVideoAds = new WeakHashMap<>();

    private MobileAds() {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = rewardedVideoAds.get(context);
        if (ad == null) {
            ad = new UnfilledRewardedVideoAd();
            rewardedVideoAds.put(context, ad);
        }
        return ad;
    }

    private static final class UnfilledRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            final RewardedVideoAdListener l = listener;
            if (l != null) {
                new Handler(Looper.getMainLooper()).post(() -> l.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
            }
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void show() {
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void resume(Context context) {
        }

        @Override
        public void destroy(Context context) {
            listener = null;
        }
    }
}
