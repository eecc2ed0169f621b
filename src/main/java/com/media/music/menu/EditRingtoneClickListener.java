/*
 * Click handler that closes the song popup and opens the ringtone editor on the song's file path,
 * as an ACTION_EDIT intent aimed at RingtoneEditActivity in this package. Files that
 * RingtoneUtils.isSupportedAudioFile rejects only show a not-supported toast.
 */
package com.media.music.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.ui.editor.RingtoneEditActivity;
import com.media.music.ui.editor.RingtoneUtils;
import com.media.music.ui.main.MainActivity;
import com.media.music.utils.MusicUtils;

class EditRingtoneClickListener implements View.OnClickListener {
  final SongPopupMenu holder;
  final Song song;

  EditRingtoneClickListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override public void onClick(View v) {
    holder.popupWindow.dismiss();

    if (RingtoneUtils.isSupportedAudioFile(song.data)) {
      Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(song.data));
      intent.setClassName(holder.context.getPackageName(), RingtoneEditActivity.class.getName());

      // From MainActivity the editor is started for a result with request code 1234, so that
      // activity receives the result; other contexts start it without one.
      if (holder.context instanceof MainActivity) {
        ((MainActivity) holder.context).startActivityForResult(intent, 1234);
      } else {
        holder.context.startActivity(intent);
      }
    } else {
      MusicUtils.showToastFromResource(holder.context, R.string.msg_not_support_edit_audio_file);
    }
  }
};
