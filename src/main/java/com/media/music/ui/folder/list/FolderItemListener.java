/*
 * Callbacks for folder rows; both row click listeners in this package call onFolderClick with the
 * row's folder.
 */
package com.media.music.ui.folder.list;

import android.view.View;

import com.media.music.data.models.Folder;

public interface FolderItemListener {

    void onItemClick(View view, Folder folder, int position);

    void onFolderClick(Folder model);
}
