/*
 * Supplies the player screen's two pages: position 0 is the playing-list fragment and position 1
 * the player fragment, each built fresh through newInstance whenever the pager asks, with null for
 * any other position.
 */
package com.media.music.ui.player;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.media.music.ui.player.fragments.player.PlayingPlayerFragment;
import com.media.music.ui.player.fragments.playing.PlayingListFragment;

public class PlayerPagerAdapter extends FragmentStatePagerAdapter {
    public PlayerPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // Must stay in step with the branches in getItem.
        return 2;
    }

    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            return PlayingListFragment.newInstance();
        }
        if (i != 1) {
            return null;
        }
        return PlayingPlayerFragment.newInstance();
    }
}
