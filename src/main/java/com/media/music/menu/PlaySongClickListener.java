/*
 * Click handler that closes the song popup and passes its song to MusicPlayer.addToFavorites.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;

class PlaySongClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  PlaySongClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();
    MusicPlayer.addToFavorites(song);
  }
};
