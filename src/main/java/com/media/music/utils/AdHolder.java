package com.media.music.utils;

import com.google.android.gms.ads.AdView;

/**
 * The ad views shared process-wide, so each is created once and re-added to whichever screen shows
 * it.
 */
public class AdHolder {
    /**
     * The bottom banner that BaseActivity moves between its screens.
     */
    public static AdView adView;

    /**
     * The banner shown in place of an empty list; its listener clears it when it fails to load, so
     * MainActivity creates a new one.
     */
    public static AdView emptyPageBanner;

    /**
     * The banner preloaded for the exit dialog.
     */
    public static AdView exitDialogBanner;

    /**
     * The banner of the lock screen, destroyed and cleared on unlock.
     */
    public static AdView lockScreenAd;
}
