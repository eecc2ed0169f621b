/*
 * Ticks TimerDialog's countdown once a second: it takes 1000 ms off timerEndTime, sets the bar to
 * the whole minutes left, updates the label, and either reposts itself or resets the label and
 * clears timerRunning when time runs out.
 */
package com.media.music.ui.player;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class ProgressUpdateTask implements Runnable {
    final TimerDialog owner;

    ProgressUpdateTask(TimerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.timerEndTime -= 1000;
        // Integer division keeps whole minutes, so 124000 ms left shows as 2.
        owner.timerSeekBar.setProgress((int) (owner.timerEndTime / 60000));
        owner.setDurationText(owner.formatDuration(owner.timerEndTime));
        if (owner.timerEndTime <= 0) {
            owner.setDurationText(owner.getString(R.string.default_position));
            owner.timerRunning = false;
        } else {
            owner.handler.postDelayed(this, 1000);
        }
    }
}
