// Stand-in for com.google.android.gms.ads.reward.RewardItem of the Google Mobile Ads SDK (not
// served): the reward a watched video grants. The stand-in never grants one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
