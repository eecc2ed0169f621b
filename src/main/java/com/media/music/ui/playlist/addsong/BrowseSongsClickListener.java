/*
 * Handles clicks on the song option row by forwarding them to the activity's browseSongs, which
 * opens the song picker for the playlist.
 */
package com.media.music.ui.playlist.addsong;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BrowseSongsClickListener extends DebouncingOnClickListener {
  final PlaylistAddBrowseOptActivity_ViewBinding binding;

  final PlaylistAddBrowseOptActivity activity;

  BrowseSongsClickListener(PlaylistAddBrowseOptActivity_ViewBinding binding,
      PlaylistAddBrowseOptActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * The debouncing base class lets only the first of a quick burst of taps through, so the song
   * picker starts once.
   */
  @Override
  public void doClick(View p0) {
    activity.browseSongs();
  }
}
