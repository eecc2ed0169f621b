/*
 * Assigns the artist songs screen's views to the activity's fields by id and attaches the
 * back-button listener; unbind reverses both. findRequiredView and findRequiredViewAsType fail
 * when an id is missing or has the wrong type, and the quoted text names the field or method in
 * that error. unbind may run only once; a second call throws IllegalStateException.
 */
package com.media.music.ui.addfromartist.details;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.utility.R;

public class ArtistDetailsBrowAct_ViewBinding extends BaseActivity_ViewBinding {
  private ArtistDetailsBrowAct target;

  private View backView;

  public ArtistDetailsBrowAct_ViewBinding(ArtistDetailsBrowAct target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This id comes from com.utility.R, imported here as R; every other id uses the app's own R
    // class.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.toolbar = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar_top, "field 'toolbar'", Toolbar.class);
    target.rvArtistDetail = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_artist_detail, "field 'rvArtistDetail'", RecyclerView.class);
    target.swipeRefreshArtistDetail = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.swipe_refresh_artist_detail, "field 'swipeRefreshArtistDetail'", SwipeRefreshLayout.class);
    target.tvArtistDetailTitle = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_artist_detail_title, "field 'tvArtistDetailTitle'", TextView.class);
    target.btnShuffleAll = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.btn_shuft_list, "field 'btnShuffleAll'");
    target.selectAllCb = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.cb_item_song_selected, "field 'selectAllCb'", CheckBox.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_banner_bottom2, "field 'llBannerBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ib_artist_detail_back, "method 'onBack'");
    backView = view;
    // After ButterKnife's click debounce, the listener calls target.onBack.
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  public void unbind() {
    ArtistDetailsBrowAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later unbind sees null and throws.
    this.target = null;

    target.container = null;
    target.toolbar = null;
    target.rvArtistDetail = null;
    target.swipeRefreshArtistDetail = null;
    target.tvArtistDetailTitle = null;
    target.btnShuffleAll = null;
    target.selectAllCb = null;
    target.llBannerBottom = null;

    // Detaching the listener stops the back view from holding on to the activity.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
