/*
 * Connects TimerDialog to AppPreferences, so the sleep timer's end time is stored under the
 * activity's context.
 */
package com.media.music.ui.player;

import com.media.music.prefs.AppPreferences;

class PlayerActivityTimerListener implements TimerDialog.SleepTimerListener {

    final PlayerActivity activity;

    PlayerActivityTimerListener(PlayerActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * TimerDialog reads this as an elapsedRealtime end time in milliseconds, and treats zero or
     * less as no timer.
     */
    @Override
    public long getSleepTime() {
        return AppPreferences.getTimerSong(activity);
    }

    @Override
    public void setSleepTime(long time) {
        AppPreferences.setTimerSong(activity, time);
    }
}
