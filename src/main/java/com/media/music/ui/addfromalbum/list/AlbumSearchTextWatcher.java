/*
 * Forwards each change of the album search text to the activity's onAlbumTextChanged with the same
 * four arguments. The before and after callbacks do nothing.
 */
package com.media.music.ui.addfromalbum.list;

import android.text.Editable;
import android.text.TextWatcher;

class AlbumSearchTextWatcher implements TextWatcher {
    final AlbumBrowAct_ViewBinding binding;
    final AlbumBrowAct activity;
    AlbumSearchTextWatcher(AlbumBrowAct_ViewBinding binding, AlbumBrowAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs during each edit, before afterTextChanged, with the full current text.
        activity.onAlbumTextChanged(charSequence, i, i1, i2);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
