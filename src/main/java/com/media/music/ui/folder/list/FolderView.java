/*
 * Screen contract for the folder list: it shows the full and the recent lists and, through
 * FolderItemListener, receives folder clicks.
 */
package com.media.music.ui.folder.list;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface FolderView extends BaseView, FolderItemListener {
  void showRecentFolders(List<Folder> folders);
  void showFolders(List<Folder> folders);
}
