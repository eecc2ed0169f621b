/*
 * Contract for a folder-tree screen: showFolder receives a title together with its file entries,
 * and refreshList is a separate request to refresh the list.
 */
package com.media.music.ui.folder.tree;

import com.media.music.data.models.FileInfo;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface FolderTreeView extends BaseView {

    void showFolder(String title, List<FileInfo> files);

    void refreshList();
}
