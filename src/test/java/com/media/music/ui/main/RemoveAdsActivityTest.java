/*
 * Covers the remove-ads flow in several parts: the settings pro option, the RemoveAdsActivity
 * screen and its pay and video buttons, the results handed back from the store, and the pro prompt
 * shown on some app opens. openFromSettings taps the option and either builds the started screen
 * from the captured intent or returns null when only an alert was shown. alert reads the latest
 * AlertDialog's message and can also check its title. Purchase outcomes are fed in directly
 * through onPurchaseResult, and the ad state is read back through AdPrefs and AdUtils.canShowAds.
 * The last two tests preset the open counter stored under OPENS, which decides whether a launch
 * shows the prompt.
 */
package com.media.music.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.Purchase;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.prefs.AppPreferences;
import com.media.music.utils.AdUtils;
import com.utility.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.removeads.AdPrefs;
import start.AppHost;
import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remove ads: the settings' pro option, the pro prompt, the purchase and the rewarded video. */
public class RemoveAdsActivityTest extends AppTestBase {

    /**
     * The preference key under which the app-open count is kept; tests write it before a launch to
     * choose which open that launch is.
     */
    private static final String OPENS = "com.jvemedia.audiomusic.mp3player.musicplayerGET_PRO_APP_VERSION";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app, taps the pro option in settings and opens the screen it starts, if any. */
    private RemoveAdsActivity openFromSettings(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.ll_settings_get_pro_version).performClick();
        settle();
        Intent started = shadowOf(main).getNextStartedActivity();
        // No intent means the option showed an alert instead of a screen, as happens once ads are
        // removed or hidden.
        if (started == null) {
            return null;
        }
        assertEquals(RemoveAdsActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the captured intent so it receives the same extras; setup takes
        // it through create, start and resume.
        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class, started).setup().get();
        settle();
        return screen;
    }

    private static String alert(int titleOrNone) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // A title of 0 skips the title check for alerts whose title the test does not pin.
        if (titleOrNone != 0) {
            assertEquals(RuntimeEnvironment.getApplication().getString(titleOrNone), shadowOf(alert).getTitle().toString());
        }
        return shadowOf(alert).getMessage().toString();
    }

    @Test
    public void payingThroughTheStoreEndsInTheFailureAlertAndAdsStayOn() throws Exception {
        MainActivity main = startApp();
        RemoveAdsActivity screen = openFromSettings(main);

        assertEquals("Watch a video to remove ads for 2 hours", ((TextView) screen.findViewById(R.id.bt_choice_view_video)).getText().toString());
        // With no store reachable in tests, tapping pay ends in the system-failure alert.
        screen.findViewById(R.id.bt_choice_pay).performClick();
        settle();

        assertEquals(screen.getString(R.string.iap_system_fail), alert(R.string.iap_alert_title_failure));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Unlike the success alert, OK on the failure alert leaves the screen open, and the stored
        // state stays 0 with ads still allowed.
        idle();
        assertFalse(screen.isFinishing());
        assertEquals(0, AdPrefs.getAdsRemovedState(context));
        assertTrue(AdUtils.canShowAds(main));
    }

    @Test
    public void aLaterVisitConnectsOnTheTapAndTheFailureFollowsTheLoadingDialog() throws Exception {
        // With the removed state already stored as 0, the tap shows the loading dialog first and
        // the failure alert only follows it.
        AdPrefs.setAdsRemovedState(context, 0);
        MainActivity main = startApp();
        RemoveAdsActivity screen = openFromSettings(main);

        screen.findViewById(R.id.bt_choice_pay).performClick();
        settle();
        assertEquals(screen.getString(R.string.iap_init_dialog_loading),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // Settling with 1500 gives the loading step time to give way to the failure alert.
        AppHost.settle(1500);

        assertEquals(screen.getString(R.string.iap_system_fail), alert(R.string.iap_alert_title_failure));
        assertTrue(AdUtils.canShowAds(main));
    }

    @Test
    public void watchingAVideoWithNoAdLoadedShowsTheNoVideoAlert() throws Exception {
        RemoveAdsActivity screen = openFromSettings(startApp());

        screen.findViewById(R.id.bt_choice_view_video).performClick();
        settle();

        assertEquals(screen.getString(R.string.iap_no_prom_ads_des), alert(R.string.iap_alert_title_failure));
        assertTrue(AdUtils.canShowAds(screen));
    }

    @Test
    public void theStoresAnswerDecidesTheAlertAndOnlyAPurchaseRemovesAds() throws Exception {
        RemoveAdsActivity screen = openFromSettings(startApp());

        // Code 1 with no purchases shows the user-cancel alert; code 0 with an empty list counts
        // as a failure, and ads stay on.
        screen.onPurchaseResult(null, 1);
        assertEquals(screen.getString(R.string.iap_result_user_cancel_des), alert(R.string.iap_alert_title_user_cancel));
        screen.onPurchaseResult(Collections.emptyList(), 0);
        assertEquals(screen.getString(R.string.iap_system_fail), alert(R.string.iap_alert_title_failure));
        assertTrue(AdUtils.canShowAds(screen));

        // A purchase whose JSON names the remove-ads product with purchase state 0 counts as
        // bought; the second argument is the signature, left empty.
        screen.onPurchaseResult(Collections.singletonList(
                new Purchase("{\"productId\":\"item_remove_ads\",\"purchaseState\":0}", "")), 0);
        assertEquals(screen.getString(R.string.iap_view_or_pay_success), alert(R.string.iap_alert_title_success));
        assertFalse(AdUtils.canShowAds(screen));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the success alert finishes the screen when its OK is tapped.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theProOptionOnlyExplainsOnceAdsAreRemovedOrHidden() throws Exception {
        MainActivity main = startApp();

        // With state 1, the option shows the already-paid message and starts no screen.
        AdPrefs.setAdsRemovedState(context, 1);
        assertNull(openFromSettings(main));
        assertEquals(main.getString(R.string.iap_click_remove_ads_again_pay), alert(0));
        AdPrefs.setAdsRemovedState(context, 0);
        // Two reward hours with state 0 bring the video message instead, so both kinds of removal
        // are recognised.
        AdPrefs.grantRewardHours(context, 2);
        assertNull(openFromSettings(main));
        assertEquals(main.getString(R.string.iap_click_remove_ads_again_video), alert(0));
    }

    @Test
    public void theSixthOpenAsksAboutTheProVersionAndOkOpensRemoveAds() throws Exception {
        // Marking the app as opened before matters because the first open never asks.
        AppPreferences.setFirstAppOpened(context, false);
        // With the count at 5, this launch is the sixth.
        SharedPreference.setInt(context, OPENS, 5);

        MainActivity main = startApp();

        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.iap_help), prompt.getContentView().getText().toString());
        // Once the prompt appears, the stored count reads 10 rather than 6.
        assertEquals(10, SharedPreference.getInt(context, OPENS, 0));
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstOpenNeverAsksAndNoThanksEndsThePrompts() throws Exception {
        startApp();
        assertNull(ShadowDialog.getLatestDialog());
        // The first launch stores a count of 1 and shows no dialog at all.
        assertEquals(1, SharedPreference.getInt(context, OPENS, 0));

        SharedPreference.setInt(context, OPENS, 19);
        AppHost.launch(MainActivity.class);
        settle();
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Starting from 19, this launch shows the prompt and the count reads 20.
        assertEquals(20, SharedPreference.getInt(context, OPENS, 0));
        // Neutral is the no-thanks choice; the dialog is then dismissed explicitly so the next
        // launch can be judged on a closed prompt.
        prompt.getActionButton(DialogAction.NEUTRAL).performClick();
        prompt.dismiss();

        SharedPreference.setInt(context, OPENS, 29);
        AppHost.launch(MainActivity.class);
        settle();
        // The latest dialog is still the dismissed prompt, so "not showing" means no new prompt
        // appeared, and the count left at 29 shows this launch did not touch it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(29, SharedPreference.getInt(context, OPENS, 0));
    }
}
