/*
 * Handles the rename entry of an item's more-menu. It closes the popup first, then blocks renaming
 * of one fixed folder under external storage with a toast, and otherwise passes the item to the
 * host's action handler as a RENAME action.
 */
package com.media.music.menu;

import android.os.Environment;
import android.view.View;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Folder;
import com.media.music.utils.MusicUtils;

class FolderRenameListener implements View.OnClickListener {

    final MoreMenuPopup host;
    final Object item;

    FolderRenameListener(MoreMenuPopup host, Object item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.host.popup.dismiss();
        // The path match ignores case, and only Folder items are checked; any other item goes
        // straight to the rename action.
        if (item instanceof Folder && ((Folder) item).getPath().equalsIgnoreCase(Environment.getExternalStorageDirectory().toString() + "/SendAnywhere")) {
            MusicUtils.showToastFromResource(this.host.context, R.string.s_cannot_rename_smartshare_folder);
            return;
        }
        this.host.actionHandler.performAction(this.item, SongAction.RENAME);
    }
}
