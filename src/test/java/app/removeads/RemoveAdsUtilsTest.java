/*
 * Checks when RemoveAdsUtils.canShowAds lets ads show, using a Robolectric application context.
 * Ads show when nothing is stored, stay hidden while the removed state is 1 or reward hours
 * remain, and never show when the second argument is false or the context is null.
 */
package app.removeads;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ad-state rules that the remove-ads jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsUtilsTest {

    /**
     * One application context is shared by every test, so a test that changes the stored ad state
     * sets it back to 0 before it ends.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adsShowWhenNothingIsStored() {
        assertTrue(RemoveAdsUtils.canShowAds(context, true));
    }

    @Test
    public void adsStayOffOnceRemoved() {
        AdPrefs.setAdsRemovedState(context, 1);
        assertFalse(RemoveAdsUtils.canShowAds(context, true));
        AdPrefs.setAdsRemovedState(context, 0);
        assertTrue(RemoveAdsUtils.canShowAds(context, true));
    }

    @Test
    public void rewardHoursHideAdsUntilTheyRunOut() {
        AdPrefs.grantRewardHours(context, 2);
        assertFalse(RemoveAdsUtils.canShowAds(context, true));
        AdPrefs.grantRewardHours(context, 0);
        assertTrue(RemoveAdsUtils.canShowAds(context, true));
    }

    @Test
    public void withoutTheCacheOrAContextNoAdsShow() {
        assertFalse(RemoveAdsUtils.canShowAds(context, false));
        assertFalse(RemoveAdsUtils.canShowAds(null, true));
    }
}
