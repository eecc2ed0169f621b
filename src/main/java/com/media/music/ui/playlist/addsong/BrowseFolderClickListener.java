/*
 * Handles clicks on the folder option row by forwarding them to the activity's browseFolder, which
 * opens folder browsing for the playlist.
 */
package com.media.music.ui.playlist.addsong;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BrowseFolderClickListener extends DebouncingOnClickListener {
  final PlaylistAddBrowseOptActivity_ViewBinding binding;

  final PlaylistAddBrowseOptActivity activity;

  BrowseFolderClickListener(PlaylistAddBrowseOptActivity_ViewBinding binding,
      PlaylistAddBrowseOptActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * The debouncing base class filters rapid repeats, so each accepted tap starts the folder
   * browser once.
   */
  @Override
  public void doClick(View p0) {
    activity.browseFolder();
  }
}
