/*
 * Replaces the lyrics edit box with text taken from the system clipboard.
 */
package com.media.music.ui.tageditor;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class PasteLyricsClickListener implements View.OnClickListener {
    final EditLyricsActivity activity;

    PasteLyricsClickListener(EditLyricsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //let's paste clipboard to edit text lyrics
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Pastes only when a primary clip exists and is described as plain text. Any other clip is
        // ignored.
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData pasteData = clipboard.getPrimaryClip();
            // Only the clip's first item is used, and it replaces the whole box rather than being
            // inserted at the cursor.
            String pasteString = pasteData.getItemAt(0).getText().toString();
            activity.et_lyric.setText(pasteString);
        }
    }
}
