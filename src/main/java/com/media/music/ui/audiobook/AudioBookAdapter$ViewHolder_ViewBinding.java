/*
 * Binds the ten view fields of an AudioBookAdapter.ViewHolder to the views with matching ids in a
 * row layout, and clears them on unbind. findRequiredViewAsType throws if an id is missing from
 * the layout or its view has another type, naming the field in the message. unbind may run only
 * once: a second call finds target null and throws.
 */
package com.media.music.ui.audiobook;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class AudioBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AudioBookAdapter.ViewHolder target;

  /**
   * source is the inflated row, so both audiobook row layouts the adapter inflates must hold every
   * id here, including the more button that is collapsed without a listener.
   */
  public AudioBookAdapter$ViewHolder_ViewBinding(AudioBookAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemSongVisualization = Utils.findRequiredViewAsType(source, R.id.iv_item_song_visualization, "field 'ivItemSongVisualization'", ImageView.class);
    target.ivItemSongAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_song_avatar, "field 'ivItemSongAvatar'", ImageView.class);
    target.playProgress = Utils.findRequiredViewAsType(source, R.id.playProgress, "field 'playProgress'", ProgressBar.class);
    target.tvItemSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_song_title, "field 'tvItemSongTitle'", TextView.class);
    target.tvItemSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_item_song_artist, "field 'tvItemSongArtist'", TextView.class);
    target.ibItemSongMore = Utils.findRequiredViewAsType(source, R.id.ib_item_song_more, "field 'ibItemSongMore'", ImageButton.class);
    target.ibItemSongDel = Utils.findRequiredViewAsType(source, R.id.ib_item_song_del, "field 'ibItemSongDel'", ImageButton.class);
    target.tvItemSongDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_song_duration, "field 'tvItemSongDuration'", TextView.class);
    // The drag handle's id differs from its field name; the id is what must exist in the layout.
    target.ivDrag = Utils.findRequiredViewAsType(source, R.id.bestplayer_iv_item_drag, "field 'ivDrag'", ImageView.class);
    target.rlSong = Utils.findRequiredViewAsType(source, R.id.rl_song, "field 'rlSong'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AudioBookAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a later unbind fails at once instead of nulling the
    // fields again.
    this.target = null;

    target.ivItemSongVisualization = null;
    target.ivItemSongAvatar = null;
    target.playProgress = null;
    target.tvItemSongTitle = null;
    target.tvItemSongArtist = null;
    target.ibItemSongMore = null;
    target.ibItemSongDel = null;
    target.tvItemSongDuration = null;
    target.ivDrag = null;
    target.rlSong = null;
  }
}
