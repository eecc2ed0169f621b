/*
 * Click handler that closes the song popup and opens the cover editor for the song, passing its id
 * under "LONG_SONG_ID_KEY".
 */
package com.media.music.menu;

import android.content.Intent;
import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.tageditor.EditCoverActivity;

class EditCoverClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  EditCoverClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();

    // A null song or an id of -1 opens nothing.
    if (song == null || song.getId() == -1) {
      return;
    }
    Intent intent = new Intent(holder.context, EditCoverActivity.class);
    intent.putExtra("LONG_SONG_ID_KEY", song.getId());
    // The editor starts only when the database still has a song with this id.
    Song songDb = DatabaseManager.getInstance().getDaoHelper().getSong(song.getId());
    if (songDb != null) {
      holder.context.startActivity(intent);
    }
  }
};
