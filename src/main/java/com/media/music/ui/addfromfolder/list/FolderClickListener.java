/*
 * Forwards a tap on a folder row to the listener of the row's adapter, read at click time, and
 * ignores the tap when that listener is null.
 */
package com.media.music.ui.addfromfolder.list;

import android.view.View;

import com.media.music.data.models.Folder;
import com.media.music.utils.AbstractClickListener;

class FolderClickListener extends AbstractClickListener {
    final FolderAdapter.ViewHolder holder;
    final Folder folder;

    FolderClickListener(FolderAdapter.ViewHolder holder, Folder folder) {
        this.holder = holder;
        this.folder = folder;
    }

    @Override
    public void onSingleClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onFolderClick(folder);
        }
    }
}
