/*
 * Scrolls the album list to the position that findAlbumPosition returns for a letter picked on the
 * Alphabetik side index. The list layout is swapped for a smooth-scrolling linear one unless a
 * grid is in use.
 */
package com.media.music.ui.addfromalbum.list;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.media.music.ui.custom.Alphabetik;
import com.media.music.ui.custom.LinearLayoutManagerWithSmoothScroller;

class AlbumSideIndexListener implements Alphabetik.LetterSelectListener {
    final AlbumBrowAct activity;
    AlbumSideIndexListener(AlbumBrowAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(View target, int position, String letter) {
        int location = activity.findAlbumPosition(letter);
        // A negative position means no match, and the list stays where it is.
        if(location >=0){
            // A smooth-scrolling layout manager is installed before each jump, except over a grid,
            // which is kept.
            if (!(activity.rvAlbums.getLayoutManager() instanceof GridLayoutManager)) {
                activity.rvAlbums.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(activity.context));
            }
            activity.rvAlbums.smoothScrollToPosition(location);
        }

    }
}
