/*
 * Click handler that closes the song popup and sets the song as ringtone when
 * MusicUtils.canWriteSettings allows it. Otherwise it shows a guide dialog whose OK button calls
 * requestWriteSettings through RingtoneSettingsOkListener; in that path the song is not set, and
 * nothing here retries afterwards.
 */
package com.media.music.menu;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.utils.MusicUtils;

class SetRingtoneClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  SetRingtoneClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();
    if (!MusicUtils.canWriteSettings(holder.context)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(holder.context);
      builder.setMessage(R.string.guide_set_ringtone);
      builder.setPositiveButton(R.string.ok, new RingtoneSettingsOkListener(this));

      builder.setNegativeButton(R.string.msg_cancel, null);

      Dialog dialog = builder.create();
      // A touch outside the dialog does not dismiss it.
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    } else {
      MusicUtils.setAsRingtone(holder.context, song);
    }
  }
};
