/*
 * Fills a RecentFolderAdapter row holder's three view fields from the row view and nulls them
 * again on unbind.
 */
package com.media.music.ui.addfromfolder.list;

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
   * A missing id throws IllegalStateException naming the quoted field; the recent-folder container
   * is bound as a LinearLayout.
   */
  public RecentFolderAdapter$ViewHolder_ViewBinding(RecentFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivItemFolderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_folder_avatar, "field 'ivItemFolderAvatar'", ImageView.class);
    target.tvItemFolderTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_title, "field 'tvItemFolderTitle'", TextView.class);
    target.rlRecentFolder = Utils.findRequiredViewAsType(source, R.id.rl_recent_folder, "field 'rlRecentFolder'", LinearLayout.class);
  }

  /**
   * Nulling the target first makes a repeated unbind throw instead of clearing twice.
   */
  @Override
  public void unbind() {
    RecentFolderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemFolderAvatar = null;
    target.tvItemFolderTitle = null;
    target.rlRecentFolder = null;
  }
}
