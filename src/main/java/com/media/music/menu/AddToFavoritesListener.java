/*
 * Handles a tap on the more-menu's add-to-favorites row by closing the shared popup, then passing
 * the menu's item to its action handler with the favorites action.
 */
package com.media.music.menu;

import android.view.View;

class AddToFavoritesListener implements View.OnClickListener {

    final Object item;
    final MoreMenuPopup menu;

    AddToFavoritesListener(MoreMenuPopup menu, Object item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.popup.dismiss();
        menu.actionHandler.performAction(item, SongAction.ADD_TO_FAVORITES);
    }
}
