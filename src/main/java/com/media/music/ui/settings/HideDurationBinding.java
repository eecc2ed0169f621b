/*
 * Adapts TimerDialog's sleep-timer callback to app preferences: getSleepTime reads the timer-song
 * value and setSleepTime writes it through AppPreferences, taking the fragment's current activity
 * as the context on each call.
 */
package com.media.music.ui.settings;

import com.media.music.prefs.AppPreferences;
import com.media.music.ui.player.TimerDialog;

class HideDurationBinding implements TimerDialog.SleepTimerListener{

    final SettingsFragment fragment;

    HideDurationBinding(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public long getSleepTime() {
        long mDuration = AppPreferences.getTimerSong(fragment.getActivity());
        return mDuration;
    }

    @Override
    public void setSleepTime(long mSleepTime) {
        AppPreferences.setTimerSong(fragment.getActivity(), mSleepTime);
    }
}
