/*
 * Reverses the hide action for a folder row by removing the folder's path from the preference list
 * and clearing its database exclusion flag. It then shows a toast naming the folder.
 */
package com.media.music.menu;

import android.view.View;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.database.DatabaseManager;
import com.media.music.data.models.Folder;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.MusicUtils;

class ShowFolderListener implements View.OnClickListener {

    final Object item;
    final MoreMenuPopup menu;

    ShowFolderListener(MoreMenuPopup menu, Object item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.popup.dismiss();
        Folder folder = (Folder) item;
        // Removal by path drops every stored copy, so one tap undoes repeated hides. The menu
        // picks this listener only when the database marks the folder excluded.
        ExcludedFolders.removeExcludedFolder(menu.context, folder.getPath());
        DatabaseManager.getInstance().getDaoHelper().excludeFolder(folder, false);

        MusicUtils.showBottomToast(menu.context, "'"+folder.getName()+"' "+ AlphabetSettings.wrapContext(menu.context).getString(R.string.txt_show_folder));
    }
}
