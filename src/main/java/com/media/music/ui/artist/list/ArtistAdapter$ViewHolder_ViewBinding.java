/*
 * Binds the four views of one artist row into an ArtistAdapter.ViewHolder by id, and clears them
 * again in unbind. The constructor must run before the holder reads its fields, and unbind may run
 * only once.
 */
package com.media.music.ui.artist.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.custom.CircleImageView;

public class ArtistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArtistAdapter.ViewHolder target;

  /**
   * Each lookup fails at once if the row layout lacks the id or the view has another type, so a
   * layout change shows up here rather than as a null field later.
   */
  public ArtistAdapter$ViewHolder_ViewBinding(ArtistAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemArtistArt = Utils.findRequiredViewAsType(source, R.id.iv_item_artist_art, "field 'ivItemArtistArt'", CircleImageView.class);
    target.tvItemArtistName = Utils.findRequiredViewAsType(source, R.id.tv_item_artist_name, "field 'tvItemArtistName'", TextView.class);
    target.tvItemArtistInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_artist_info, "field 'tvItemArtistInfo'", TextView.class);
    target.ibItemArtistMore = Utils.findRequiredViewAsType(source, R.id.ib_item_artist_more, "field 'ibItemArtistMore'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ArtistAdapter.ViewHolder target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemArtistArt = null;
    target.tvItemArtistName = null;
    target.tvItemArtistInfo = null;
    target.ibItemArtistMore = null;
  }
}
