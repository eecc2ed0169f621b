/*
 * Sends each text change from a watched input field to the activity's onTextChanged, passing on
 * all four arguments unchanged.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final PlaylistAddSongActivity_ViewBinding binding;
    final PlaylistAddSongActivity activity;

    SearchTextWatcher(PlaylistAddSongActivity_ViewBinding binding, PlaylistAddSongActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.onTextChanged(s, start, before, count);
    }

    /**
     * Only onTextChanged is forwarded, so the other two callbacks have empty bodies.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
