/*
 * Positive-button handler for the ringtone guide dialog; it calls MusicUtils.requestWriteSettings
 * with the context of the owning listener's holder.
 */
package com.media.music.menu;

import android.content.DialogInterface;

import com.media.music.utils.MusicUtils;

class RingtoneSettingsOkListener implements DialogInterface.OnClickListener {
  final SetRingtoneClickListener owner;

  RingtoneSettingsOkListener(SetRingtoneClickListener owner) {
    this.owner = owner;
  }

  @Override public void onClick(DialogInterface dialog, int which) {

    MusicUtils.requestWriteSettings(owner.holder.context);
  }
}
