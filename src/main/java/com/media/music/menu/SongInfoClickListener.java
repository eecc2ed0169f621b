/*
 * Click handler that closes the song popup and passes the holder's context and the song to
 * MusicUtils.shareSong.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.utils.MusicUtils;

class SongInfoClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  SongInfoClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();
    MusicUtils.shareSong(holder.context, song);
  }
};
