/*
 * Drives the rating prompt from the main screen under Robolectric. openPrompt goes through the
 * back presses and builds RateDialogActivity from the intent that the main screen started. Each
 * test then taps one of the prompt's buttons and checks what it starts, that the prompt finishes,
 * and the launch count that RateManager stores. The last test calls RateManager.countAndPrompt
 * directly on a bare activity.
 */
package com.media.lib;

import android.content.Intent;

import com.media.music.ui.main.DialogExitFragment;
import com.media.music.ui.main.MainActivity;
import com.rate.dialog.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rating prompt that a back press on the main screen brings up once. */
public class RateDialogActivityTest extends AppTestBase {

    /**
     * Set by openPrompt and read afterwards for its fragment manager, its package name and the
     * stored launch count.
     */
    private MainActivity main;

    /**
     * Returns the exit dialog fragment only while its dialog is on screen, so a dismissed or
     * never-shown dialog gives null and the tests can assert that it is gone.
     */
    private DialogExitFragment exitDialog() {
        DialogExitFragment dialog = (DialogExitFragment) main.getSupportFragmentManager().findFragmentByTag("dialogExitApp");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    /** Starts the app and presses back twice: the first gives the exit dialog, the second the prompt. */
    private RateDialogActivity openPrompt() throws Exception {
        main = startApp();
        main.onBackPressed();
        settle();
        // The exit dialog is cancelled through its tv_cancel view before the second back press,
        // and the assert below requires it to be gone once the prompt has started.
        exitDialog().getDialog().findViewById(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_cancel).performClick();
        settle();
        main.onBackPressed();
        settle();
        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertEquals(RateDialogActivity.class.getName(), prompt.getComponent().getClassName());
        assertNull(exitDialog());
        return Robolectric.buildActivity(RateDialogActivity.class, prompt).setup().get();
    }

    @Test
    public void neverClosesThePromptAndTheExitDialogFollows() throws Exception {
        RateDialogActivity prompt = openPrompt();

        prompt.findViewById(R.id.btn_rate_never).performClick();
        settle();

        assertTrue(prompt.isFinishing());
        // After "never", the stored launch count reads -5 and the exit dialog is on screen again
        // behind the finished prompt.
        assertEquals(-5, RateManager.getLaunchCount(main));
        assertNotNull(exitDialog());
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        RateDialogActivity prompt = openPrompt();

        prompt.findViewById(R.id.btn_rate_now).performClick();

        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertTrue(prompt.isFinishing());
        assertEquals(6, RateManager.getLaunchCount(main));
    }

    @Test
    public void feedbackMailsTheStoredAddress() throws Exception {
        RateDialogActivity prompt = openPrompt();

        prompt.findViewById(R.id.btn_rate_feedback).performClick();

        Intent chooser = shadowOf(prompt).getNextStartedActivity();
        // The mail intent sits inside a chooser as its EXTRA_INTENT, and its address is the
        // scheme-specific part of the data URI.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(main.getString(com.utility.R.string.app_name)));
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void thePromptComesOnceAtItsThreshold() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();

        // With a threshold of 2, the first two calls return false, the third returns true and the
        // fourth false again, so the prompt comes once; after four calls the stored count is 3.
        assertTrue(!RateManager.countAndPrompt(activity, 2) && !RateManager.countAndPrompt(activity, 2));
        assertTrue(RateManager.countAndPrompt(activity, 2));
        assertTrue(!RateManager.countAndPrompt(activity, 2));
        assertEquals(3, RateManager.getLaunchCount(activity));
    }
}
