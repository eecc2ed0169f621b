/*
 * Empties the lyrics edit box in EditLyricsActivity. Nothing is written until the save menu item
 * is used.
 */
package com.media.music.ui.tageditor;

import android.view.View;

class ClearLyricsClickListener implements View.OnClickListener {
    final EditLyricsActivity activity;

    ClearLyricsClickListener(EditLyricsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.et_lyric.setText("");
    }
}
