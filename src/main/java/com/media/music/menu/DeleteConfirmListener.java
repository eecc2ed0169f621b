/*
 * Dialog button callback that deletes the song once the user confirms. A song on the SD card is
 * not deleted here: when the context is a BaseActivity, a pending DELETE operation is stored on it
 * and the SD card overlay is shown.
 */
package com.media.music.menu;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.storage.SdCardFiles;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {

  final SongPopupMenu holder;
  final Song song;

  DeleteConfirmListener(SongPopupMenu holder, Song song) {
    this.holder = holder;
    this.song = song;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {

    if (SdCardFiles.isItemOnSdCard(holder.context, song)) {

      // For any other context type an SD card song is left as is and the click does nothing.
      if (holder.context instanceof BaseActivity) {

        ((BaseActivity) holder.context).setPendingAction(
            new SongOperation(SongOperation.Action.DELETE, song));
        SdCardFiles.showOverlay(holder.context);
      }
    } else {
      MusicPlayer.deleteSong(holder.context, song);
    }
  }
}
