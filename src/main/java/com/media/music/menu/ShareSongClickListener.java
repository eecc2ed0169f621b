/*
 * Click handler that closes the song popup and calls SongPopupMenu.showSongProperties with the
 * holder's context and the song.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.Song;

class ShareSongClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  ShareSongClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();
    SongPopupMenu.showSongProperties(holder.context, song);
  }
};
