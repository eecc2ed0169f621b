/*
 * Click handler that closes the song popup, then opens the add-to-playlist screen with the song id
 * under "SONG_ID".
 */
package com.media.music.menu;

import android.content.Intent;
import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.playlist.addsong.song.SongToPlaylistActivity;

class AddToPlaylistClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  AddToPlaylistClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();
    Intent intent = new Intent(holder.context, SongToPlaylistActivity.class);
    intent.putExtra("SONG_ID", song.getId());
    // The screen starts only if the database still has a song with this id; otherwise the click
    // just closes the popup.
    Song songDb = DatabaseManager.getInstance().getDaoHelper().getSong(song.getId());
    if (songDb != null) {
      holder.context.startActivity(intent);
    }
  }
};
