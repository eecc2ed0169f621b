/*
 * Click listener for one recent-folder row that passes the row's folder to the adapter's listener,
 * ignoring the click when none is set.
 */
package com.media.music.ui.folder.list;

import android.view.View;

import com.media.music.data.models.Folder;
import com.media.music.utils.AbstractClickListener;

class RecentFolderItemClickListener extends AbstractClickListener {
  final RecentFolderAdapter.ViewHolder holder;

  final Folder folder;

  RecentFolderItemClickListener(RecentFolderAdapter.ViewHolder target, Folder folder) {
    this.holder = target;
    this.folder = folder;
  }

  /**
   * The listener is read at click time, not when the row was bound.
   */
  @Override
  public void onSingleClick(View p0) {
    if (holder.adapter.listener != null) {
      holder.adapter.listener.onFolderClick(folder);
    }
  }
}
