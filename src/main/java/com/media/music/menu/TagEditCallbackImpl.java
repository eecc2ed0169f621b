/*
 * Receives the results of a tag editor save. onSaveSuccess shows the success toast on whatever
 * thread calls it, while onSaveComplete builds a Handler on the main looper and posts an
 * EditTagFailToast, which then shows the edit-failure toast with this object's context.
 */
package com.media.music.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.tageditor.BaseTagDialog;
import com.media.music.utils.MusicUtils;

class TagEditCallbackImpl implements BaseTagDialog.TagSaveCallback {
    final SongOperation action;
    final Context context;

    TagEditCallbackImpl(SongOperation SongOperation, Context context) {
        this.action = SongOperation;
        this.context = context;
    }

    @Override
    public void onSaveSuccess() {
        MusicUtils.showToastFromResource(context, R.string.edit_tag_success);
    }

    @Override
    public void onSaveComplete() {
        new Handler(Looper.getMainLooper()).post(new EditTagFailToast(this));
    }

}
