/*
 * Click handler that closes the song popup and calls MusicPlayer.removeSongFromPlaylist with the
 * song and the playlist id held in the view's tag.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;

class PlayTaggedSongAltClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;
  final View view;

  PlayTaggedSongAltClickListener(SongPopupMenu holder, Song song, View view) {
    this.holder = holder;
    this.song = song;
    this.view = view;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();
    // The tag must be a Long or null, or the cast throws ClassCastException on the click.
    MusicPlayer.removeSongFromPlaylist(song, ((Long) view.getTag()));
  }
};
