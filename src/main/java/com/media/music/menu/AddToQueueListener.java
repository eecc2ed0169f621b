/*
 * Handles a tap on the add-to-queue row by closing the menu's popup, then asking the shared action
 * handler to queue the item this listener was built with.
 */
package com.media.music.menu;

import android.view.View;

class AddToQueueListener implements View.OnClickListener {

    final Object item;
    final MoreMenuPopup menu;

    AddToQueueListener(MoreMenuPopup menu, Object item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.popup.dismiss();

        menu.actionHandler.performAction(item, SongAction.ADD_TO_QUEUE);
    }
}
