/*
 * Click handler that closes the song popup and appends its song to the player queue through
 * MusicPlayer.addToQueue.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;

class AddToQueueClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  AddToQueueClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();
    MusicPlayer.addToQueue(song);
  }
};
