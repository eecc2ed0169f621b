/*
 * Click handler that closes the song popup and hands its song to the holder's delete confirmation
 * step.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.Song;

class ConfirmDeleteClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  ConfirmDeleteClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();
    holder.confirmDeleteSong(song);
  }
};
