/*
 * Routes a click to the tag dialog's onClickCancel. ButterKnife's DebouncingOnClickListener drops
 * repeat clicks that arrive in quick succession.
 */
package com.media.music.ui.tageditor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final DialogEditTagSong_ViewBinding binding;
    final DialogEditTagSong dialog;

    CancelClickListener(DialogEditTagSong_ViewBinding binding, DialogEditTagSong dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onClickCancel();
    }
}
