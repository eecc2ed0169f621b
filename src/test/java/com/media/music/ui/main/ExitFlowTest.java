/*
 * Drives the main screen's back-press exit dialog under Robolectric. Each test starts the app
 * through the base class, presses back with pressBack, then taps the dialog's exit, cancel or
 * check-box views. It then checks whether the activity is finishing, what preference was stored,
 * or whether the player's notification remains. pressBack settles pending work before looking the
 * fragment up by its tag, so the dialog is found only once it is committed and on screen. The
 * tests that need playback first tap the top row of the songs list, so a queue and a playback
 * notification exist before back is pressed.
 */
package com.media.music.ui.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.lib.RateDialogActivity;
import com.media.music.pservices.MusicPlayer;
import com.utility.SharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back on the main screen: the exit dialog and its choices. */
public class ExitFlowTest extends AppTestBase {

    /** The exit dialog shown after a back press, or null. */
    static DialogExitFragment pressBack(MainActivity activity) throws InterruptedException {
        // The back press only starts the work that adds the dialog fragment; settle runs it so the
        // lookup by tag can find it.
        activity.onBackPressed();
        settle();
        DialogExitFragment dialog = (DialogExitFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogExitApp");
        // A fragment whose dialog is missing or hidden also yields null, so a non-null result
        // means the dialog is really on screen.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    @Test
    public void backShowsTheExitDialogAndExitClosesTheApp() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 20);
        MainActivity activity = startApp();
        ((RecyclerView) activity.findViewById(R.id.rv_songs)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Settling lets the tapped song load into the queue before the mini player's title is
        // tapped to open the player.
        settle();
        // Back from the player counts toward the interstitial spacing; with no ad loaded none shows.
        activity.findViewById(R.id.iv_song_title_author).performClick();
        // Hands the player activity just started back to the main activity as finished with
        // RESULT_OK, as if the user had returned from the player.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);

        DialogExitFragment dialog = pressBack(activity);

        assertNotNull(dialog);
        // The preloaded exit banner failed to load, so it stays hidden.
        assertEquals(View.GONE, ((android.view.ViewGroup) dialog.getDialog().findViewById(R.id.ll_ads_container_exit)).getChildAt(0).getVisibility());
        // Tapping exit and then settling lets the dialog's click handling run through before the
        // activity state is read.
        dialog.getDialog().findViewById(R.id.tv_exit).performClick();
        settle();
        // Finishing shows that exit ended the activity rather than only dismissing the dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theExitQuestionShowsWhole() throws Exception {
        MainActivity activity = startApp();
        DialogExitFragment dialog = pressBack(activity);

        // Native graphics mode makes Robolectric lay text out with real measurements, which the
        // whole-text check over the dialog's decor view relies on.
        Screen.assertTextsWhole(dialog.getDialog().getWindow().getDecorView());
    }

    @Test
    public void cancelKeepsTheAppAndNeverShowAgainIsStored() throws Exception {
        MainActivity activity = startApp();
        DialogExitFragment dialog = pressBack(activity);

        // Ticking the box stores the flag at once, so the preference is checked before either
        // button is pressed.
        dialog.getDialog().findViewById(R.id.cb_never_show_again).performClick();
        assertTrue(SharedPreference.getBoolean(activity, ".EXIT_APP_PREF", false));
        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        settle();

        // After dismissal the dialog may be null, so both a null and a hidden dialog count as
        // closed.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void removingTheNotificationIsOfferedOnlyWhenPlaybackIsPaused() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 20);
        // Rated before, so the second back press is not taken by the rating prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences(RateDialogActivity.prefsName, Context.MODE_PRIVATE)
                .edit().putInt(RateDialogActivity.launchCountKey, 6).commit();
        MainActivity activity = startApp();
        ((RecyclerView) activity.findViewById(R.id.rv_songs)).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // The test does not assume that tapping a row starts playback; it taps play only when
        // nothing is playing, so the next step always starts from the playing state.
        if (!MusicPlayer.isPlayingNow()) {
            activity.findViewById(R.id.iv_playing_play).performClick();
            settle();
        }
        // A notification must exist first, or the removal checked at the end would prove nothing.
        assertTrue(MusicPlayer.hasNotification());

        DialogExitFragment whilePlaying = pressBack(activity);
        // While music is playing, the dialog hides the remove-notification box.
        assertEquals(View.GONE, whilePlaying.getDialog().findViewById(R.id.cb_remove_notification).getVisibility());
        whilePlaying.getDialog().findViewById(R.id.tv_cancel).performClick();
        settle();
        // The same play button now pauses, which is the state in which the dialog offers removal.
        activity.findViewById(R.id.iv_playing_play).performClick();
        settle();
        DialogExitFragment paused = pressBack(activity);
        View remove = paused.getDialog().findViewById(R.id.cb_remove_notification);
        assertEquals(View.VISIBLE, remove.getVisibility());
        // The box is ticked before exit is tapped, so removal happens as part of exiting.
        remove.performClick();
        paused.getDialog().findViewById(R.id.tv_exit).performClick();
        settle();

        assertFalse(MusicPlayer.hasNotification());
        assertTrue(activity.isFinishing());
    }
}
