package com.media.music.ui.addfromfolder.list;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.BaseView;

import java.util.List;

/**
 * Contract between the presenter and the folder screen; clicks come in through
 * OnFolderClickListener.
 */
public interface BrowFolderView extends BaseView, OnFolderClickListener {

    void showFolders(List<Folder> folders);

    void showRecentFolders(List<Folder> folders);
}
