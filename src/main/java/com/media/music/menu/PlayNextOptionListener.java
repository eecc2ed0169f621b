/*
 * Handles a tap on the play-next option: it closes the shared popup, then passes the item to the
 * popup's action handler with SongAction.PLAY_NEXT.
 */
package com.media.music.menu;

import android.view.View;

class PlayNextOptionListener implements android.view.View.OnClickListener {
    final MoreMenuPopup menuPopup;
    final Object item;

    PlayNextOptionListener(MoreMenuPopup menuPopup, Object item) {
        this.menuPopup = menuPopup;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        menuPopup.popup.dismiss();
        menuPopup.actionHandler.performAction(item, SongAction.PLAY_NEXT);
    }
}
