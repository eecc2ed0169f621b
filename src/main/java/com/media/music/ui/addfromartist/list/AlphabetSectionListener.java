/*
 * Scrolls the artist list to a letter picked on the alphabet index. It asks the activity for that
 * letter's section position before scrolling.
 */
package com.media.music.ui.addfromartist.list;

import android.view.View;

import com.media.music.ui.custom.Alphabetik;
import com.media.music.ui.custom.LinearLayoutManagerWithSmoothScroller;

class AlphabetSectionListener implements Alphabetik.LetterSelectListener {
    final ArtistBrowAct activity;

    AlphabetSectionListener(ArtistBrowAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(View view, int position, String letter) {
        int mSectionPosition = activity.positionForSection(letter);
        // A negative position means no section matched the letter, so the list does not move.
        if (mSectionPosition >= 0) {
            // The layout manager is replaced on every selection, before the scroll is requested.
            activity.rvArtists.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(activity.context));
            activity.rvArtists.smoothScrollToPosition(mSectionPosition);
        }
    }
}
