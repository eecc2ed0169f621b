/*
 * Maps the select-all box to the adapter: checking selects every song and unchecking clears the
 * selection, reading songAdapter from the activity at each change.
 */
package com.media.music.ui.addfromalbum.details;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final AlbumDetailsAct activity;

    CheckedChangeListener(AlbumDetailsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.songAdapter.selectAll();
        } else {
            activity.songAdapter.clearSelection();
        }
    }
}
