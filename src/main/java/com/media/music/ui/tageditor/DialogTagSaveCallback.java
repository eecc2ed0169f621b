/*
 * Handles both outcomes of a tag save alike: EDIT_TAG_SUCCESS is posted on the default EventBus
 * and then the tag dialog is dismissed.
 */
package com.media.music.ui.tageditor;

import com.media.music.event.EventMessage;
import com.media.music.event.EventType;

import org.greenrobot.eventbus.EventBus;

class DialogTagSaveCallback implements BaseTagDialog.TagSaveCallback {
    final DialogEditTagSong dialog;

    DialogTagSaveCallback(DialogEditTagSong dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSaveComplete() {
        EventBus.getDefault().post(new EventMessage(EventType.EDIT_TAG_SUCCESS));
        dialog.dismiss();
    }

    @Override
    public void onSaveSuccess() {
        EventBus.getDefault().post(new EventMessage(EventType.EDIT_TAG_SUCCESS));
        dialog.dismiss();
    }
}
