/*
 * Debounced click handler for the create-playlist control that sends each accepted click to the
 * activity's onCreatePlaylist, keeping the binding alongside the activity.
 */
package com.media.music.ui.playlist.addsong.song;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreatePlaylistListener extends DebouncingOnClickListener {
  final SongToPlaylistActivity_ViewBinding binding;
  final SongToPlaylistActivity activity;

  CreatePlaylistListener(SongToPlaylistActivity_ViewBinding binding,
      SongToPlaylistActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onCreatePlaylist();
  }
}
