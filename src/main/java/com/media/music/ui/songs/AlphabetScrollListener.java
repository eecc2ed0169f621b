/*
 * Scrolls the song list to the first row for a letter picked on the letter index.
 */
package com.media.music.ui.songs;

import android.view.View;

import com.media.music.ui.custom.Alphabetik;
import com.media.music.ui.custom.LinearLayoutManagerWithSmoothScroller;

class AlphabetScrollListener implements Alphabetik.LetterSelectListener {
    AlphabetScrollListener(SongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterSelected(View view, int actualPosition, String letter) {
        // A negative position means no song starts with that letter, so the list stays where it
        // is. Before scrolling, a smooth-scrolling layout manager is installed on every selection;
        // the scroll is posted to run after the layout that the new manager needs.
        int pos = fragment.findPositionForLetter(letter);
        if (pos >= 0 ) {
            fragment.rvSongs.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(fragment.context));
            fragment.rvSongs.post(() -> fragment.rvSongs.smoothScrollToPosition(pos));
        }
    }
    final SongsFragment fragment;
}
