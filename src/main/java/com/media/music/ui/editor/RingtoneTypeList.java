/*
 * Fixed list of four localized labels in the order music, alarm, notification, ringtone, so
 * indexes 0 to 3 follow that order. The dialog reference is only stored.
 */
package com.media.music.ui.editor;

import android.content.Context;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

import java.util.ArrayList;

class RingtoneTypeList extends ArrayList<String> {
  RingtoneTypeList(FileSaveDialog dialog, Context context) {
      super();
      this.dialog = dialog;
      this.context = context;
      this.add(this.context.getString(R.string.type_music));
      this.add(this.context.getString(R.string.type_alarm));
      this.add(this.context.getString(R.string.type_notification));
      this.add(this.context.getString(R.string.type_ringtone));
  }

  final FileSaveDialog dialog;
  final Context context;
}
