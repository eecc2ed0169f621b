/*
 * Handles clicks on the artist option row by forwarding them to the activity's browseAtist, which
 * opens artist browsing for the playlist.
 */
package com.media.music.ui.playlist.addsong;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BrowseArtistsClickListener extends DebouncingOnClickListener {
  final PlaylistAddBrowseOptActivity_ViewBinding binding;

  final PlaylistAddBrowseOptActivity activity;

  BrowseArtistsClickListener(PlaylistAddBrowseOptActivity_ViewBinding binding,
      PlaylistAddBrowseOptActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Only clicks the debouncing base class accepts reach this method, so a quick repeat does not
   * start the artist screen twice.
   */
  @Override
  public void doClick(View p0) {
    activity.browseAtist();
  }
}
