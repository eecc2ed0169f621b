/*
 * Refreshes the elapsed-time label and the seek bar from the playback position, and reposts itself
 * on the activity's handler every 250 ms until playback stops.
 */
package com.media.music.ui;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.utils.MusicUtils;

class ProgressUpdater implements Runnable {

    final FloatingPlayerActivity activity;

    ProgressUpdater(FloatingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = activity.getCurrentPosition();
        // Under one second, the label shows the default_position string rather than a formatted
        // time.
        if (position < 1000) {
            activity.play_elapsed_time.setText(R.string.default_position);
        } else {
            String currentTime = MusicUtils.formatDuration(position);
            activity.play_elapsed_time.setText(currentTime);
        }
        // Uses the stored totalDuration field, whereas SeekBarListener asks getDuration.
        int progress = MusicUtils.calculatePercent(position, activity.totalDuration);
        activity.play_progress.setProgress(progress);

        // Keep refreshing while playback is running
        if (activity.isPlaying())
            activity.handler.postDelayed(this, 250L);
    }
}
