/*
 * Forwards each text change in the artist search field to the activity with the same arguments
 * Android supplies. The before and after callbacks are empty, so only onTextChanged has any
 * effect.
 */
package com.media.music.ui.addfromartist.list;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ArtistBrowAct_ViewBinding binding;
    final ArtistBrowAct activity;

    SearchTextWatcher(ArtistBrowAct_ViewBinding binding, ArtistBrowAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.onArtistsTextChanged(charSequence, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
