/*
 * Passes text edits in the playlist search field to the fragment. Only onTextChanged does any
 * work; the before and after callbacks are left empty.
 */
package com.media.music.ui.playlist.list;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final PlaylistFragment_ViewBinding binding;
    final PlaylistFragment fragment;
    SearchTextWatcher(PlaylistFragment_ViewBinding binding, PlaylistFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Passes on the new text together with the start, before and count arguments unchanged, so
        // the fragment sees exactly which span was replaced.
        fragment.onPlayListTextChanged(charSequence, start, before, count);
    }
}
