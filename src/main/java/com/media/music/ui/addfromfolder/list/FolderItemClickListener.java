/*
 * Click handler for one recent-folder row, holding that row's holder and Folder so a click passes
 * the folder to the listener stored on the holder's adapter.
 */
package com.media.music.ui.addfromfolder.list;

import android.view.View;

import com.media.music.data.models.Folder;
import com.media.music.utils.AbstractClickListener;

class FolderItemClickListener extends AbstractClickListener {
    final RecentFolderAdapter.ViewHolder holder;
    final Folder folder;

    FolderItemClickListener(RecentFolderAdapter.ViewHolder holder, Folder folder) {
        this.holder = holder;
        this.folder = folder;
    }

    @Override
    public void onSingleClick(View view) {
        // While the adapter has no listener, clicks are ignored.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onFolderClick(folder);
        }
    }
}
