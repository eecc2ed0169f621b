/*
 * Callback that receives the Folder whose item was clicked.
 */
package com.media.music.ui.addfromfolder.list;

import com.media.music.data.models.Folder;

public interface OnFolderClickListener {
    void onFolderClick(Folder item);
}
