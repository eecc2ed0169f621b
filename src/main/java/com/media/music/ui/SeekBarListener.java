/*
 * Turns user drags of the seek bar into playback seeks and shows the new position in the
 * elapsed-time label.
 */
package com.media.music.ui;

import android.widget.SeekBar;

import com.media.music.utils.MusicUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FloatingPlayerActivity activity;

    SeekBarListener(FloatingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, as ProgressUpdater does, must not trigger a seek.
        if (!fromUser)
            return;
        int total = activity.getDuration();
        // Progress is read as a percent of the duration: 25 on a 200,000 ms track gives 50,000 ms.
        int position = (total * progress) / 100;
        activity.seekTo(position);
        String currentTime = MusicUtils.formatDuration(position);
        activity.play_elapsed_time.setText(currentTime);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
