/*
 * Handles clicks on the album option row by forwarding them to the activity's browseAlbums, which
 * opens album browsing for the playlist.
 */
package com.media.music.ui.playlist.addsong;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BrowseAlbumsClickListener extends DebouncingOnClickListener {
  final PlaylistAddBrowseOptActivity_ViewBinding binding;

  final PlaylistAddBrowseOptActivity activity;

  BrowseAlbumsClickListener(PlaylistAddBrowseOptActivity_ViewBinding binding,
      PlaylistAddBrowseOptActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * The debouncing base class drops a click that arrives before it has re-enabled after the
   * previous one; accepted clicks call this method.
   */
  @Override
  public void doClick(View p0) {
    activity.browseAlbums();
  }
}
