/*
 * Runnable that shows the edit-tag failure toast with the callback's context; TagEditCallbackImpl
 * posts it to the main looper when a save completes.
 */
package com.media.music.menu;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.utils.MusicUtils;

class EditTagFailToast implements Runnable {
    final TagEditCallbackImpl callback;

    EditTagFailToast(TagEditCallbackImpl TagEditCallbackImpl) {
        this.callback = TagEditCallbackImpl;
    }

    @Override
    public void run() {
        MusicUtils.showToastFromResource(callback.context, R.string.edit_tag_fail);
    }
}
