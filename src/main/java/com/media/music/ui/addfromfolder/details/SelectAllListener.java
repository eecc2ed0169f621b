/*
 * Connects the select-all checkbox to the activity's adapter: checking it selects every row and
 * unchecking clears the selection. The adapter must exist before any change fires, which
 * setupSongList arranges.
 */
package com.media.music.ui.addfromfolder.details;

import android.widget.CompoundButton;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final BrowFolderDetailsAct activity;

    SelectAllListener(BrowFolderDetailsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.adapter.selectAll();
        } else {
            activity.adapter.clearSelection();
        }
    }
}
