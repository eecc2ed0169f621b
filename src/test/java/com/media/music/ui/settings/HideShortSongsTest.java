/*
 * Exercises the hide-short-songs option on the settings screen: picking a preset or a typed
 * duration in its dialog, the switch and label that reflect the choice, and the effect on the
 * songs tab. openSettings, tap, click, shownDialog and the activity field come from
 * SettingsTestBase.
 */
package com.media.music.ui.settings;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.prefs.AppPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HideShortSongsTest extends SettingsTestBase {

    /**
     * This label describes the current threshold. It is GONE while hiding is off.
     */
    private TextView hideLabel() {
        return activity.findViewById(R.id.tv_hide_short_time);
    }

    @Test
    public void choosingADurationHidesShorterSongsFromTheList() throws Exception {
        // Option 2 gives a 5-second threshold, and afterwards the songs tab shows one of the two
        // stored songs.
        song("short.mp3", "Short", "Artist", "Album", 1, 3);
        song("long.mp3", "Long", "Artist", "Album", 2, 30);
        openSettings();

        tap(R.id.ll_settings_hide_song);
        MaterialDialog dialog = shownDialog();
        click(dialog.findViewById(R.id.rd_option_2));
        click(dialog.findViewById(R.id.btn_ok));
        settle();

        assertTrue(((CompoundButton) activity.findViewById(R.id.sw_hide_song)).isChecked());
        assertEquals("Hiding songs shorter than 5 seconds", hideLabel().getText().toString());
        ((ViewPager) activity.findViewById(R.id.pager_main)).setCurrentItem(0);
        settle();
        RecyclerView songs = activity.findViewById(R.id.rv_songs);
        assertEquals(1, songs.getAdapter().getItemCount());
    }

    @Test
    public void otherDurationIsTypedInSecondsAndTheSwitchTurnsHidingOff() throws Exception {
        openSettings();
        tap(R.id.ll_settings_hide_song);
        MaterialDialog dialog = shownDialog();
        // "Other" with an empty field shows the input error toast and leaves the dialog open.
        click(dialog.findViewById(R.id.rd_other));
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals(activity.getString(R.string.msg_error_input), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_orther)).setText("20");
        click(dialog.findViewById(R.id.btn_ok));
        settle();
        // The 20 typed seconds are stored in milliseconds: 20 × 1000 = 20000.
        assertEquals(20000, AppPreferences.getDurationHideSong(activity));
        assertEquals("Hiding songs shorter than 20 seconds", hideLabel().getText().toString());

        // Reopening the dialog preselects "other" with "20". Closing it with the close button
        // leaves hiding on.
        tap(R.id.ll_settings_hide_song);
        assertTrue(((CompoundButton) shownDialog().findViewById(R.id.rd_other)).isChecked());
        assertEquals("20", ((EditText) shownDialog().findViewById(R.id.et_orther)).getText().toString());
        click(shownDialog().findViewById(R.id.btn_close));
        settle();
        assertTrue(AppPreferences.isHideSong(activity));

        View hideSwitch = activity.findViewById(R.id.sw_hide_song);
        // The switch is driven with a raw ACTION_DOWN touch rather than performClick. That touch
        // turns hiding off, unchecks the switch and hides the label.
        hideSwitch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0, 0, 0));
        settle();
        assertFalse(AppPreferences.isHideSong(activity));
        assertFalse(((CompoundButton) hideSwitch).isChecked());
        assertEquals(View.GONE, hideLabel().getVisibility());
    }
}
