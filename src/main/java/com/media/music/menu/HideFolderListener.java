/*
 * Handles the more-menu's hide-folder row by marking the folder as excluded in two places, the
 * preference list of paths and the database flag. It then shows a toast naming the folder.
 */
package com.media.music.menu;

import android.view.View;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.database.DatabaseManager;
import com.media.music.data.models.Folder;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.MusicUtils;

class HideFolderListener implements View.OnClickListener {

    final Object item;
    final MoreMenuPopup menu;

    HideFolderListener(MoreMenuPopup menu, Object item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.popup.dismiss();
        // The cast assumes a Folder item; the menu attaches this listener only inside its Folder
        // branch.
        Folder folder = (Folder) item;
        ExcludedFolders.addExcludedFolder(menu.context, folder.getPath());
        DatabaseManager.getInstance().getDaoHelper().excludeFolder(folder, true);

        MusicUtils.showBottomToast(menu.context, "'"+folder.getName()+"' "+ AlphabetSettings.wrapContext(menu.context).getString(R.string.txt_hidden_folder));
    }
}
