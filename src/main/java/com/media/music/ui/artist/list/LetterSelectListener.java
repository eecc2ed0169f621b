/*
 * Scrolls the artist list to the first artist matching a letter picked in the alphabet index.
 * Letters for which getLetterPosition gives -1 are ignored.
 */
package com.media.music.ui.artist.list;

import android.view.View;

import com.media.music.ui.custom.Alphabetik;
import com.media.music.ui.custom.LinearLayoutManagerWithSmoothScroller;

class LetterSelectListener implements Alphabetik.LetterSelectListener {
  final ArtistFragment fragment;

  LetterSelectListener(ArtistFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLetterSelected(View v, int position, final String letter) {
    int scrollPositionToListPosition = fragment.getLetterPosition(letter);

    if (scrollPositionToListPosition >= 0) {
      // A smooth-scrolling layout manager is installed first, and the scroll is posted so it runs
      // after that change is applied.
      fragment.rvArtists.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(fragment.context));
      fragment.rvArtists.post(() -> fragment.rvArtists.smoothScrollToPosition(scrollPositionToListPosition));
    }
  }
}
