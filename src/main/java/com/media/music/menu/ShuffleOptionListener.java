/*
 * Handles a tap on the shuffle option: it closes the shared popup, then passes the item to the
 * popup's action handler with SongAction.SHUFFLE_ALL.
 */
package com.media.music.menu;

import android.view.View;

class ShuffleOptionListener implements android.view.View.OnClickListener {
    final MoreMenuPopup menuPopup;
    final Object item;

    ShuffleOptionListener(MoreMenuPopup menuPopup, Object item) {
        this.menuPopup = menuPopup;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        menuPopup.popup.dismiss();
        menuPopup.actionHandler.performAction(item, SongAction.SHUFFLE_ALL);
    }
}
