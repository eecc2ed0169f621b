/*
 * Click handler that closes the song popup and calls MusicPlayer.playQueue with the stored list,
 * the stored position and true.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.pservices.MusicPlayer;

import java.util.ArrayList;

class PlaySongListClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  /**
   * Raw ArrayList; element types are not checked here and the list goes to playQueue as is.
   */
  final ArrayList songs;
  final int position;

  PlaySongListClickListener(SongPopupMenu holder, ArrayList songs, int position) {
    this.holder = holder;
    this.songs = songs;
    this.position = position;

  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();
    MusicPlayer.playQueue(songs, position, true);
  }
};
