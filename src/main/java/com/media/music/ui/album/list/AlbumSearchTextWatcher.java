/*
 * Text watcher created by the album view binding. Only onTextChanged is forwarded, with its text,
 * start, before and count arguments, to AlbumFragment.onAlbumTextChanged; the before and after
 * callbacks do nothing.
 */
package com.media.music.ui.album.list;

import android.text.Editable;
import android.text.TextWatcher;

class AlbumSearchTextWatcher implements TextWatcher {
    final AlbumFragment fragment;

    final AlbumFragment_ViewBinding binding;

    AlbumSearchTextWatcher(AlbumFragment_ViewBinding binding, AlbumFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onAlbumTextChanged(text, start, before, count);
    }
}
