/*
 * Reads the player position and sets the mini player's progress bar to its percentage of
 * playingDuration. It then reposts itself on the view's handler every 250 ms while music plays,
 * and once playback has stopped it makes one last update and ends the loop.
 */
package com.media.music.ui.main;

import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MusicUtils;

class PlayerProgressUpdater implements Runnable {
    final PlayerSongView playerSongView;

    PlayerProgressUpdater(PlayerSongView playerSongView) {
        this.playerSongView = playerSongView;
    }

    @Override
    public void run() {
        int position = MusicPlayer.getCurrentPosition();
        this.playerSongView.pbPlayingSong.setProgress(MusicUtils.calculatePercent(position,
                this.playerSongView.playingDuration));
        if (MusicPlayer.isPlaying()) {
            this.playerSongView.handler.postDelayed(this, 250);
        }
    }
}
