/*
 * Wires the eight view fields of a song row holder to the child views of its inflated layout, and
 * later clears them. The constructor does every lookup at once, and unbind reverses it exactly
 * once, dropping the holder reference and each field it set.
 */
package com.media.music.ui.songs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class SongAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SongAdapter.ViewHolder holder;

  /**
   * Each lookup searches the given row view by id and casts the result to the requested class. The
   * quoted field name appears only in the error raised when a required view is absent or of
   * another type.
   */
  public SongAdapter$ViewHolder_ViewBinding(SongAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.ivItemSongVisualization = Utils.findRequiredViewAsType(view, R.id.iv_item_song_visualization, "field 'ivItemSongVisualization'", ImageView.class);
    holder.ivItemSongAvatar = Utils.findRequiredViewAsType(view, R.id.iv_item_song_avatar, "field 'ivItemSongAvatar'", ImageView.class);
    holder.tvItemSongTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_song_title, "field 'tvItemSongTitle'", TextView.class);
    holder.tvItemSongArtist = Utils.findRequiredViewAsType(view, R.id.tv_item_song_artist, "field 'tvItemSongArtist'", TextView.class);
    holder.ibItemSongMore = Utils.findRequiredViewAsType(view, R.id.ib_item_song_more, "field 'ibItemSongMore'", ImageButton.class);
    holder.tvItemSongDuration = Utils.findRequiredViewAsType(view, R.id.tv_item_song_duration, "field 'tvItemSongDuration'", TextView.class);
    holder.rlSong = Utils.findRequiredViewAsType(view, R.id.rl_song, "field 'rlSong'", RelativeLayout.class);
    holder.ivDrag = Utils.findRequiredViewAsType(view, R.id.iv_item_drag, "field 'ivDrag'", ImageView.class);
  }

  @Override
  public void unbind() {
    SongAdapter.ViewHolder holder = this.holder;
    // A null holder means unbind already ran, so a second call fails loudly rather than doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivItemSongVisualization = null;
    holder.ivItemSongAvatar = null;
    holder.tvItemSongTitle = null;
    holder.tvItemSongArtist = null;
    holder.ibItemSongMore = null;
    holder.tvItemSongDuration = null;
    holder.rlSong = null;
    holder.ivDrag = null;
  }
}
