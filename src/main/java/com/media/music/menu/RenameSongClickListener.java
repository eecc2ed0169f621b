package com.media.music.menu;

import android.view.View;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MusicUtils;

class RenameSongClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  RenameSongClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    // Do Rename

    holder.popupWindow.dismiss();

    // A song cannot be renamed while it is playing. Ids are compared by cursorId, not object
    // identity.
    if (MusicPlayer.isPlaying() && MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
      MusicUtils.showToastFromResource(holder.context, R.string.msg_song_playing_song_rename);
      return;
    }

    MusicPlayer.showRenameDialog(holder.context, song);
  }
};
