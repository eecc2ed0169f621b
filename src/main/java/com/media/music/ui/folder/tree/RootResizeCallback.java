/*
 * Collapses and restores the fragment's rootOnAccess view as its list scrolls. Scrolling down
 * animates the view's height to 0, and scrolling up animates it back to the toolbar_height
 * dimension, both with duration 200L.
 */
package com.media.music.ui.folder.tree;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.custom.RecyclerScrollListener;
import com.utility.UtilsLib;

class RootResizeCallback extends RecyclerScrollListener {
    final AudioFragment fragment;

    RootResizeCallback(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollDown() {
        UtilsLib.startResizeHeightViewAnimation(fragment.rootOnAccess, 200L, 0);
    }

    @Override
    public void onScrollUp() {
        UtilsLib.startResizeHeightViewAnimation(fragment.rootOnAccess, 200L,
                fragment.getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
    }
}
