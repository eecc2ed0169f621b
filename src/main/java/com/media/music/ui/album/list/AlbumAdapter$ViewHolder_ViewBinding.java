/*
 * Sets the album row holder's art, name, info and more-button fields; unbind nulls the same four
 * fields and, unlike the screen bindings, has no listeners to detach.
 */
package com.media.music.ui.album.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

/**
 * Fills the holder's view fields from the row view; every id is required, so a missing or mistyped
 * view fails at bind time.
 */
public class AlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  private AlbumAdapter.ViewHolder target;

  public AlbumAdapter$ViewHolder_ViewBinding(AlbumAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemAlbumArt = Utils.findRequiredViewAsType(source, R.id.iv_item_album_art, "field 'ivItemAlbumArt'", ImageView.class);
    target.tvItemAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_item_album_name, "field 'tvItemAlbumName'", TextView.class);
    target.tvItemAlbumInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_album_info, "field 'tvItemAlbumInfo'", TextView.class);
    // The more button is typed as ImageButton here; a view of another class in the row layout
    // fails this cast.
    target.ibItemAlbumMore = Utils.findRequiredViewAsType(source, R.id.ib_item_album_more, "field 'ibItemAlbumMore'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AlbumAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws at the check above.
    this.target = null;

    target.ivItemAlbumArt = null;
    target.tvItemAlbumName = null;
    target.tvItemAlbumInfo = null;
    target.ibItemAlbumMore = null;
  }
}
