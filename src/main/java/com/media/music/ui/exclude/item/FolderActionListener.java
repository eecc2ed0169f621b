package com.media.music.ui.exclude.item;

import com.media.music.data.models.Folder;

/**
 * Row actions of the exclude and include folder lists: the show/hide button and the info button.
 */
public interface FolderActionListener {

    void onFolderShow(int position, Folder folder);

    void onFolderInfo(int position, Folder folder);
}
