package com.media.music.utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

/**
 * Wallpapers offered for the player screen. The saved choice is a position in this list, and
 * PlayingPlayerPresenter maps older saved drawable ids through a list in this same order.
 */
public class Backgrounds {

    public static final Integer[] WALLPAPERS = {
            R.drawable.bg11,
            R.drawable.bg12,
            R.drawable.bg13,
            R.drawable.bg14,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6,
            R.drawable.back,
            R.drawable.background,
            R.drawable.bg1,
            R.drawable.bg10
    };
}
