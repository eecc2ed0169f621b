/*
 * Turns user drags on the player seek bar into seeks.
 */
package com.media.music.ui.player;

import android.widget.SeekBar;

import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MusicUtils;

class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayingPlayerView view;

    PlayerSeekBarListener(PlayingPlayerView playingPlayerView) {
        this.view = playingPlayerView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from ProgressUpdater arrive with fromUser false and are ignored, so
        // redrawing the bar never triggers a seek.
        if (fromUser) {
            // Progress is treated as a percentage of the song duration; a duration of 200000 at
            // progress 25 seeks to 50000.
            int position = (int) (this.view.songDuration * progress / 100);
            MusicPlayer.seekTo(position);
            this.view.tvPosition.setText(MusicUtils.formatDuration((long) position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
