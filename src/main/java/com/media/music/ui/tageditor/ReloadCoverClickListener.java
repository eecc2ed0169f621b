/*
 * Sets EditCoverActivity's coverState to 0 and reloads the song's artwork from its file into the
 * cover image view.
 */
package com.media.music.ui.tageditor;

import android.view.View;

import com.media.music.utils.MusicUtils;

class ReloadCoverClickListener implements View.OnClickListener {
    final EditCoverActivity activity;

    ReloadCoverClickListener(EditCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.coverState = 0;
        MusicUtils.loadCustomSongArt(activity.activityContext, activity.currentSong.getData(),  activity.ivItemSongAvatar);
    }
}
