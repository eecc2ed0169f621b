/*
 * Fills PlayerSongView's view fields from the inflated layout, attaches the click listeners, and
 * undoes both in unbind. Each required lookup throws when the id is absent or the view has the
 * wrong type; the text passed with it names the field and method for that error message. Views
 * that get a listener are also kept in this class's own fields, so unbind can still detach them
 * after the target's fields are cleared. unbind works once; a second call throws.
 */
package com.media.music.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class PlayerSongView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PlayerSongView target;

  private View coverClickView;
  private View songInfoClickView;
  private View queueListClickView;
  private View playClickView;
  private View nextClickView;
  private View prevClickView;

  public PlayerSongView_ViewBinding(PlayerSongView target, View source) {
    this.target = target;

    View view;
    target.pbPlayingSong = Utils.findRequiredViewAsType(source, R.id.pb_playing_song, "field 'pbPlayingSong'", ProgressBar.class);
    // The cover is both a field and a click target, so it is fetched once with findRequiredView
    // and then cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.iv_cover_playing_song, "field 'ivCoverPlayingSong' and method 'onOpenPlayerScreen'");
    target.ivCoverPlayingSong = Utils.castView(view, R.id.iv_cover_playing_song, "field 'ivCoverPlayingSong'", ImageView.class);
    coverClickView = view;
    view.setOnClickListener(new OpenPlayerClickListener(this, target));
    target.tvPlayingSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_playing_song_title, "field 'tvPlayingSongTitle'", TextView.class);
    target.tvPlayingSongAuthor = Utils.findRequiredViewAsType(source, R.id.tv_playing_song_author, "field 'tvPlayingSongAuthor'", TextView.class);
    target.tvCurrentPerTotal = Utils.findRequiredViewAsType(source, R.id.tv_current_per_total, "field 'tvCurrentPerTotal'", TextView.class);
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_playing_play, "field 'ivPlayingPlay' and method 'onPlay'");
    target.ivPlayingPlay = Utils.castView(view, R.id.iv_playing_play, "field 'ivPlayingPlay'", AppCompatImageView.class);
    playClickView = view;
    view.setOnClickListener(new PlayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_playing_next, "field 'ivPlayingNext' and method 'onPlayNext'");
    target.ivPlayingNext = Utils.castView(view, R.id.iv_playing_next, "field 'ivPlayingNext'", AppCompatImageView.class);
    nextClickView = view;
    view.setOnClickListener(new PlayNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_playing_prev, "field 'ivPlayingPrev' and method 'onPlayPrev'");
    target.ivPlayingPrev = Utils.castView(view, R.id.iv_playing_prev, "field 'ivPlayingPrev'", AppCompatImageView.class);
    prevClickView = view;
    view.setOnClickListener(new PlayPrevClickListener(this, target));
    target.iv_queue_playing = Utils.findRequiredViewAsType(source, R.id.iv_queue_playing, "field 'iv_queue_playing'", AppCompatImageView.class);
    // The title/author area and the queue list only receive listeners; PlayerSongView has no field
    // for either of them.
    view = Utils.findRequiredView(source, R.id.iv_song_title_author, "method 'onOpenPlayerScreen'");
    songInfoClickView = view;
    view.setOnClickListener(new OpenPlayerFromMiniClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_queue_list, "method 'onOpenPlayerScreenQueuePage'");
    queueListClickView = view;
    view.setOnClickListener(new OpenQueuePageClickListener(this, target));
  }

  @Override
  public void unbind() {
    PlayerSongView target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbPlayingSong = null;
    target.ivCoverPlayingSong = null;
    target.tvPlayingSongTitle = null;
    target.tvPlayingSongAuthor = null;
    target.tvCurrentPerTotal = null;
    target.pbProgressbar = null;
    target.ivPlayingPlay = null;
    target.ivPlayingNext = null;
    target.ivPlayingPrev = null;
    target.iv_queue_playing = null;

    // Detaching each listener stops the views from holding the listeners, each of which was built
    // with this binding and the target.
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    prevClickView.setOnClickListener(null);
    prevClickView = null;
    songInfoClickView.setOnClickListener(null);
    songInfoClickView = null;
    queueListClickView.setOnClickListener(null);
    queueListClickView = null;
  }
}
