/*
 * Turns the sleep-timer seek bar of TimerDialog into a countdown measured in minutes. Touching the
 * bar clears any sleep time and stops the countdown, and the label follows the value while
 * dragging. Releasing the bar either leaves the timer off at 0, or sets a new end time and starts
 * a countdown.
 */
package com.media.music.ui.player;

import android.widget.SeekBar;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TimerDialog owner;

    ProgressSeekListener(TimerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress == 0) {
            owner.setDurationText(owner.getString(R.string.default_position));
        } else {
            owner.setDurationText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (owner.listener != null) {
            owner.listener.setSleepTime(0L);
        }
        owner.updateStopAlarm(false);
        owner.cancelTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int duration = seekBar.getProgress();

        if (duration == 0) {
            if (owner.listener != null) {
                owner.listener.setSleepTime(0L);
            }
            owner.updateStopAlarm(false);
        } else {
            if (owner.listener != null) {
                owner.listener.setSleepTime(owner.computeEndTime(duration));
            }
            owner.updateStopAlarm(true);
            // The bar value is in minutes, so releasing at 15 starts a 15 * 60 * 1000 = 900000 ms
            // countdown.
            owner.startCountdown(duration * 60 * 1000);
        }
        owner.setDurationText(String.valueOf(duration));
    }
}
