/*
 * Select-all checkbox handler. Checking the box selects every song in the activity's adapter, and
 * unchecking it clears the selection.
 */
package com.media.music.ui.addfromartist.details;

import android.widget.CompoundButton;

class SongSelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ArtistDetailsBrowAct activity;
    SongSelectCheckListener(ArtistDetailsBrowAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            activity.adapter.selectAll();
        }else{
            activity.adapter.clearSelection();
        }
    }
}
