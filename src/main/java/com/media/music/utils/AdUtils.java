package com.media.music.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BuildFlags;

import app.removeads.RemoveAdsUtils;

/**
 * Creates and places the banner and interstitial ads, and decides whether ads may show at all.
 */
public class AdUtils {
    /**
     * Ads show only in the free build, while ads are neither bought away nor hidden by a watched
     * video.
     */
    public static boolean canShowAds(Context context) {
        return !BuildFlags.proBuild && RemoveAdsUtils.canShowAds(context, true);
    }

    /**
     * A standard banner for the given unit; the load starts at once and its result goes to the
     * listener.
     */
    public static AdView createBannerAdView(Context context, String adUnitId, AdListener listener) {
        return createAdView(context, AdSize.BANNER, adUnitId, listener);
    }

    /**
     * The medium rectangle banner that the exit dialog shows.
     */
    public static AdView createExitBannerAd(Context context, String adUnitId, AdListener listener) {
        return createAdView(context, AdSize.MEDIUM_RECTANGLE, adUnitId, listener);
    }

    private static AdView createAdView(Context context, AdSize adSize, String adUnitId, AdListener listener) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * Moves the banner into the container, taking it out of the screen that showed it before. A
     * null container or banner leaves everything as it is.
     */
    public static void addBannerToContainer(Context context, ViewGroup container, AdView adView) {
        if (container == null || adView == null || adView.getParent() == container) {
            return;
        }
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }

    public static InterstitialAd createInterstitialAd(Context context, String adUnitId, AdListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    /**
     * Loads the lock screen banner into AdHolder once; the lock screen destroys it on unlock.
     */
    public static void loadLockScreenAds(Context context) {
        if (!canShowAds(context) || AdHolder.lockScreenAd != null) {
            return;
        }
        AdHolder.lockScreenAd = createBannerAdView(context, context.getString(R.string.banner_id), null);
    }
}
