/*
 * Click listener for one folder row that reports the row's folder to the owning adapter's
 * listener.
 */
package com.media.music.ui.folder.list;

import android.view.View;

import com.media.music.data.models.Folder;
import com.media.music.utils.AbstractClickListener;

class FolderItemClickListener extends AbstractClickListener {
  final FolderAdapter.ViewHolder holder;

  final Folder folder;

  FolderItemClickListener(FolderAdapter.ViewHolder target, Folder folder) {
    this.holder = target;
    this.folder = folder;
  }

  /**
   * The listener is read when the click happens, so a listener set or cleared later is honoured,
   * and a null one just drops the click.
   */
  @Override
  public void onSingleClick(View p0) {
    if (holder.adapter.listener != null) {
      holder.adapter.listener.onFolderClick(folder);
    }
  }
}
