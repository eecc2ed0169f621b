/*
 * Sets the six row view fields of a FolderSelectAdapter.ViewHolder from its inflated row and nulls
 * them again on unbind. The holder's constructor must run this binding before bindAlbum touches
 * any of these fields. It implements Unbinder directly, so unbind has no base class to call.
 */
package com.media.music.ui.exclude.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

/**
 * Binds the folder row views to fields of FolderSelectAdapter.ViewHolder.
 */
public class FolderSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private FolderSelectAdapter.ViewHolder target;

  public FolderSelectAdapter$ViewHolder_ViewBinding(FolderSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws while the holder is
    // being built.
    target.ivItemFolderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_folder_avatar, "field 'ivItemFolderAvatar'", ImageView.class);
    target.tvItemFolderTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_title, "field 'tvItemFolderTitle'", TextView.class);
    target.tvItemFolderPath = Utils.findRequiredViewAsType(source, R.id.tv_item_folder_path, "field 'tvItemFolderPath'", TextView.class);
    target.cbItemFolderSelected = Utils.findRequiredViewAsType(source, R.id.cb_item_folder_selected, "field 'cbItemFolderSelected'", CheckBox.class);
    target.ibItemFolderShow = Utils.findRequiredViewAsType(source, R.id.ib_item_folder_show, "field 'ibItemFolderShow'", ImageButton.class);
    target.ibItemFolderInfo = Utils.findRequiredViewAsType(source, R.id.ib_item_folder_info, "field 'ibItemFolderInfo'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FolderSelectAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the row views after unbind.
    target.ivItemFolderAvatar = null;
    target.tvItemFolderTitle = null;
    target.tvItemFolderPath = null;
    target.cbItemFolderSelected = null;
    target.ibItemFolderShow = null;
    target.ibItemFolderInfo = null;
  }
}
