/*
 * Connects LockScreenView's fields to views in the inflated layout and wires six clickable views
 * to its handler methods through debouncing listeners. Each id is looked up with ButterKnife's
 * findRequired helpers, which fail when a view is missing or has the wrong type. The description
 * string passed with each lookup names the field or method in that error. Views that get a
 * listener are kept, so unbind can later detach them. unbind nulls every bound field on the target
 * and clears the listeners, and may run only once.
 */
package com.media.music.ui.lockscreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class LockScreenView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LockScreenView target;

  /**
   * These six views are kept only so unbind can clear their click listeners.
   */
  private View shuffleView;
  private View playView;
  private View repeatView;
  private View unlockView;
  private View prevView;
  private View nextView;

  public LockScreenView_ViewBinding(LockScreenView target, View source) {
    this.target = target;

    View view;
    target.msgNoSong = Utils.findRequiredViewAsType(source, R.id.msg_no_song, "field 'msgNoSong'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
    target.tvSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvSongArtist'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'tvPosition'", TextView.class);
    target.pbPlayingSong = Utils.findRequiredViewAsType(source, R.id.pb_playing_song, "field 'pbPlayingSong'", ProgressBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'tvDuration'", TextView.class);
    target.rvListSong = Utils.findRequiredViewAsType(source, R.id.rv_list_song, "field 'rvListSong'", RecyclerView.class);
    // Views that are both a field and a click target follow this pattern: find the plain View,
    // cast it for the field, keep it, then attach a listener that calls the handler method.
    view = Utils.findRequiredView(source, R.id.iv_shuffle, "field 'ivShuffle' and method 'onSetShuffleMode'");
    target.ivShuffle = Utils.castView(view, R.id.iv_shuffle, "field 'ivShuffle'", AppCompatImageView.class);
    shuffleView = view;
    view.setOnClickListener(new ShuffleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onPlay'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", AppCompatImageView.class);
    playView = view;
    view.setOnClickListener(new PlayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_repeat, "field 'ivRepeat' and method 'onSetRepeatMode'");
    target.ivRepeat = Utils.castView(view, R.id.iv_repeat, "field 'ivRepeat'", AppCompatImageView.class);
    repeatView = view;
    view.setOnClickListener(new RepeatClickListener(this, target));
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sbVolume'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.fr_lock_screen, "field 'frLockScreen' and method 'onUnlockAndOpenApp'");
    target.frLockScreen = Utils.castView(view, R.id.fr_lock_screen, "field 'frLockScreen'", FrameLayout.class);
    unlockView = view;
    view.setOnClickListener(new UnlockClickListener(this, target));
    target.llControlMusic = Utils.findRequiredViewAsType(source, R.id.ll_control_music, "field 'llControlMusic'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    // Previous and next have no field on the target, so the view is kept for unbind but never
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_prev, "method 'onPlayPrevSong'");
    prevView = view;
    view.setOnClickListener(new PrevClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onPlayNextSong'");
    nextView = view;
    view.setOnClickListener(new NextClickListener(this, target));
  }

  @Override
  public void unbind() {
    LockScreenView target = this.target;
    // A second call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, LockScreenView code that runs later, such as the delayed tvMessage hide, finds
    // these fields null.
    target.msgNoSong = null;
    target.ivCover = null;
    target.tvSongTitle = null;
    target.tvSongArtist = null;
    target.tvPosition = null;
    target.pbPlayingSong = null;
    target.tvDuration = null;
    target.rvListSong = null;
    target.ivShuffle = null;
    target.ivPlay = null;
    target.ivRepeat = null;
    target.sbVolume = null;
    target.frLockScreen = null;
    target.llControlMusic = null;
    target.progressBar = null;
    target.tvMessage = null;

    // Detaching the listeners means the views no longer hold references to the listeners or,
    // through them, to the target.
    shuffleView.setOnClickListener(null);
    shuffleView = null;
    playView.setOnClickListener(null);
    playView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
