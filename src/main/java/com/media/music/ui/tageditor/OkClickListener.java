/*
 * Routes a click to the tag dialog's onClickOk. ButterKnife's DebouncingOnClickListener drops
 * repeat clicks that arrive in quick succession.
 */
package com.media.music.ui.tageditor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OkClickListener extends DebouncingOnClickListener {
    final DialogEditTagSong_ViewBinding binding;
    final DialogEditTagSong dialog;

    OkClickListener(DialogEditTagSong_ViewBinding binding, DialogEditTagSong dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onClickOk();
    }
}
