/*
 * Handles a tap on the delete option: it closes the shared popup first, then passes the item to
 * the popup's action handler with SongAction.DELETE.
 */
package com.media.music.menu;

import android.view.View;

class DeleteOptionListener implements View.OnClickListener {
    final MoreMenuPopup menuPopup;
    final Object item;

    DeleteOptionListener(MoreMenuPopup menuPopup, Object item) {
        this.menuPopup = menuPopup;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        menuPopup.popup.dismiss();
        menuPopup.actionHandler.performAction(item, SongAction.DELETE);
    }
}
