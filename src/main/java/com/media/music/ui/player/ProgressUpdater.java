/*
 * Runnable that refreshes the position label and seek bar from the player, then reposts itself on
 * the view's handler every 250 ms while playback continues; once playback stops it stays idle
 * until posted again.
 */
package com.media.music.ui.player;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MusicUtils;

class ProgressUpdater implements Runnable {
    final PlayingPlayerView view;

    ProgressUpdater(PlayingPlayerView playingPlayerView) {
        this.view = playingPlayerView;
    }

    @Override
    public void run() {
        int position = MusicPlayer.getCurrentPosition();
        // Positions under one second show the default position text instead of a formatted time.
        if (position < 1000) {
            this.view.tvPosition.setText(R.string.default_position);
        } else {
            this.view.tvPosition.setText(MusicUtils.formatDuration((long) position));
        }
        this.view.sbProgress.setProgress(MusicUtils.calculatePercent(position, this.view.songDuration));
        if (MusicPlayer.isPlaying()) {
            this.view.handler.postDelayed(this, 250);
        }
    }
}
