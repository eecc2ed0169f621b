/*
 * Handles the confirm button of a rename dialog. It trims the typed name, rejects a blank one with
 * a toast while leaving the dialog open, and closes without any work when the name is unchanged.
 * Items on an SD card are not renamed directly: a pending RENAME SongOperation is handed to the
 * hosting BaseActivity and an overlay is shown. Other items go straight to the owner's
 * applyRename, and the keyboard is then hidden and the dialog closed.
 */
package com.media.music.menu;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.MusicUtils;
import com.media.music.utils.storage.SdCardFiles;
import com.utility.UtilsLib;

/**
 * Rename playlist callback
 *
 */
class RenamePlaylistCallback implements MaterialDialog.SingleButtonCallback {
  final MediaItemActions owner;
  final String originalName;
  final Object item;

  RenamePlaylistCallback(MediaItemActions owner, String originalName, Object item) {
    this.owner = owner;
    this.originalName = originalName;
    this.item = item;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    final String newPlname = dialog.getInputEditText().getText().toString().trim();
    // Input that is empty after trimming, such as three spaces, returns without dismissing, so the
    // user can correct it.
    if (newPlname.isEmpty()) {
      MusicUtils.showToastFromResource(owner.context, R.string.msg_playlist_name_empty);
      return;
    }
    // The comparison is exact and case-sensitive, so changing "Rock" to "rock" still counts as a
    // rename.
    if (newPlname.equals(originalName)) {
      dialog.dismiss();
      return;
    }

    boolean isOnSdCard = SdCardFiles.isItemOnSdCard(owner.context, item);
    if (isOnSdCard) {
      // When the context is not a BaseActivity, the SD-card case queues nothing and only hides the
      // keyboard and closes the dialog.
      if (owner.context instanceof BaseActivity) {
        ((BaseActivity) owner.context).setPendingAction(
            new SongOperation(SongOperation.Action.RENAME, item, newPlname));
        SdCardFiles.showOverlay(owner.context);
      }
    } else {
      owner.applyRename(item, newPlname);
    }

    UtilsLib.hideKeyboard(owner.context, dialog.getInputEditText());
    dialog.dismiss();
  }
}
