/*
 * Looks up the recent-folder row's three views by ID and assigns them to the holder, then clears
 * them again on unbind.
 */
package com.media.music.ui.folder.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class RecentFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentFolderAdapter.ViewHolder target;

  /**
   * Each lookup fails at once if the view is missing or has the wrong type, and the quoted field
   * name appears in that error.
   */
  public RecentFolderAdapter$ViewHolder_ViewBinding(RecentFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivItemFolderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_folder_avatar, "field 'ivItemFolderAvatar'", ImageView.class);
    target.tvItemFolderTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_title, "field 'tvItemFolderTitle'", TextView.class);
    target.rlRecentFolder = Utils.findRequiredViewAsType(source, R.id.rl_recent_folder, "field 'rlRecentFolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null; nulling it first is what marks the
    // binding as cleared.
    RecentFolderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemFolderAvatar = null;
    target.tvItemFolderTitle = null;
    target.rlRecentFolder = null;
  }
}
