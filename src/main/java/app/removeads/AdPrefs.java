/*
 * Stores remove-ads status in the default shared preferences under two keys: an int purchase state
 * and a long reward expiry in epoch milliseconds. RemoveAdsUtils and BaseRemoveAdsActivity read
 * these values.
 */
package app.removeads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdPrefs {
    public static void grantRewardHours(Context context, int hours) {
        // Expiry is counted from now, so a new grant replaces rather than extends an earlier one;
        // 2 hours gives now plus 7,200,000 ms.
        long expiryTime = System.currentTimeMillis() + hours * 3600 * 1000;
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("pref_key_remove_ads_24h", expiryTime);
        editor.apply();
    }

    public static void setAdsRemovedState(Context context, int state) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_key_remove_ads", state);
        editor.apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getAdsRemovedState(Context context) {
        // Returns -1 when no state has been written; the activity writes 0 when no purchase is
        // found and 1 when one is found.
        return getPrefs(context).getInt("pref_key_remove_ads", -1);
    }

    public static long getRewardExpiry(Context context) {
        return getPrefs(context).getLong("pref_key_remove_ads_24h", 0L);
    }

}
