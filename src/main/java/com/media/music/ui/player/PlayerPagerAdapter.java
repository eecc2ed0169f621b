package com.media.music.ui.player;

import b.k.a.h;
import b.k.a.o;

import com.media.music.ui.player.fragments.player.PlayingPlayerFragment;
import com.media.music.ui.player.fragments.playing.PlayingListFragment;

/**
 * Fixed two pages: position 0 is the playing list, position 1 the player; other positions return
 * null.
 */
public class PlayerPagerAdapter extends b.k.a.B {
    public PlayerPagerAdapter(o fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int a() {
        return 2;
    }

    @Override
    public h c(int i) {
        if (i == 0) {
            return PlayingListFragment.v();
        }
        if (i != 1) {
            return null;
        }
        return PlayingPlayerFragment.y();
    }
}
