/*
 * Routes clicks on the clear-search button to the activity's onClearBoxSearch; the view binding
 * creates it with the activity that receives every click.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
  final PlaylistAddSongActivity_ViewBinding binding;
  final PlaylistAddSongActivity activity;

  ClearSearchClickListener(PlaylistAddSongActivity_ViewBinding binding, PlaylistAddSongActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClearBoxSearch();
  }
}
