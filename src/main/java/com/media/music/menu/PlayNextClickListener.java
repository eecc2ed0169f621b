/*
 * Click handler that closes the song popup and queues the song to play next, unless it is the
 * current song, in which case it shows the msg_cannot_playnext_playing_song toast.
 */
package com.media.music.menu;

import android.view.View;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MusicUtils;

class PlayNextClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  PlayNextClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();
    // The current song is matched by cursorId, so a different Song instance for the same row also
    // counts as current.
    if (MusicPlayer.getCurrentSong().cursorId != song.cursorId) {
      MusicPlayer.addNextToQueue(song);
    } else {
      MusicUtils.showToastFromResource(holder.context, R.string.msg_cannot_playnext_playing_song);
    }
  }
};
