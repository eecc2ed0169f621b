/*
 * Handles a tap on the more-menu's add-to-playlist row by closing the shared popup first, then
 * handing the menu's item to the action handler with the playlist action.
 */
package com.media.music.menu;

import android.view.View;

class AddToPlaylistListener implements View.OnClickListener {

    final Object item;
    final MoreMenuPopup menu;

    AddToPlaylistListener(MoreMenuPopup menu, Object item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.popup.dismiss();
        menu.actionHandler.performAction(item, SongAction.ADD_TO_PLAY_LIST);
    }
}
