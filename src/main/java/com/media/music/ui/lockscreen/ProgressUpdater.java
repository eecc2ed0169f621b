/*
 * Runnable that LockScreenView posts to refresh its position label and progress bar. It reposts
 * itself every 250 ms on the view's handler for as long as MusicPlayer.isPlaying() returns true.
 */
package com.media.music.ui.lockscreen;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MusicUtils;

class ProgressUpdater implements Runnable {
  final LockScreenView view;

  ProgressUpdater(LockScreenView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // The value from getCurrentPosition() is used as elapsed time. Below 1000 the label shows
    // default_position; otherwise it shows formatDuration(progress).
    int progress = MusicPlayer.getCurrentPosition();
    if (progress < 1000) {
      view.tvPosition.setText(R.string.default_position);
    } else {
      view.tvPosition.setText(MusicUtils.formatDuration((long) progress));
    }
    // The bar shows this value as a percentage of the songDuration captured by updateSongInfo.
    view.pbPlayingSong.setProgress(MusicUtils.calculatePercent(progress, view.songDuration));
    // Once this returns false the loop ends, and only scheduleProgressUpdate starts it again.
    if (MusicPlayer.isPlaying()) {
      view.handler.postDelayed(this, 250);
    }
  }
}
