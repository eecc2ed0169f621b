/*
 * Binds the base fragment's views first, then looks up the song RecyclerView by id and assigns it
 * to the fragment. On unbind it clears that field before the base class releases its own views.
 * Calling unbind a second time throws.
 */
package com.media.music.ui.player.fragments.playing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;

public class PlayingListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PlayingListFragment target;

  public PlayingListFragment_ViewBinding(PlayingListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvPlayingSongs = Utils.findRequiredViewAsType(source, R.id.rv_playing_songs, "field 'rvPlayingSongs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlayingSongs = null;

    super.unbind();
  }
}
