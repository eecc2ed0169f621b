/*
 * Scrolls the fragment's song list so the current queue position sits at the top again whenever
 * the list's bottom edge moves by a moderate amount during layout.
 */
package com.media.music.ui.player.fragments.playing;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.media.music.pservices.MusicPlayer;

class LayoutChangeScroller implements View.OnLayoutChangeListener {
  final PlayingListFragment fragment;

  LayoutChangeScroller(PlayingListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                             int oldTop, int oldRight, int oldBottom) {
    // The value is positive when the bottom moves up. A bottom going from 1000 to 900 gives 100,
    // which passes the check below; a move of 30 or 250 pixels is ignored.
    int diff = oldBottom - bottom;
    // Re-scroll to the current song when the list height changes by a moderate amount
    if (Math.abs(diff) > 50 && Math.abs(diff) < 200 && MusicPlayer.getPosition() > 0) {
      LinearLayoutManager manager = (LinearLayoutManager) fragment.rvPlayingSongs.getLayoutManager();
      manager.scrollToPositionWithOffset(MusicPlayer.getPosition(), 0);
    }
  }
}
