/*
 * Handles a tap on the share row by closing the menu's popup and sending the stored item to the
 * action handler's share action.
 */
package com.media.music.menu;

import android.view.View;

class ShareListener implements View.OnClickListener {

    final Object item;
    final MoreMenuPopup menu;

    ShareListener(MoreMenuPopup menu, Object item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.popup.dismiss();

        menu.actionHandler.performAction(item, SongAction.SHARE);
    }
}
