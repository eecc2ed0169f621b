/*
 * Connects an AudioFragment to its layout. It stores the required views in the fragment's fields
 * and gives each interactive view one listener, which forwards to a fragment method. The views
 * that carry listeners are also kept in this object's own fields, so unbind can detach those
 * listeners later. The base class binds first in the constructor and is unbound last. unbind may
 * run only once; a second call throws.
 */
package com.media.music.ui.folder.tree;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;

public class AudioFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses its null state to detect a repeated call.
   */
  private AudioFragment target;

  private View viewShowRoot;

  private View viewBackFolder;

  private View viewBoxSearch;

  private View viewRootContainer;

  private View viewDetailMore;

  private View viewDetailShuffle;

  @SuppressLint("ClickableViewAccessibility")
  public AudioFragment_ViewBinding(final AudioFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing, naming the quoted
    // field or method. A layout without one of these views therefore fails here, not later with a
    // NullPointerException.
    target.rvFolder = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'rvFolder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_show_root, "field 'swShowRoot' and method 'switchStatus'");
    // The switch gets a touch listener instead of a click listener, so switchStatus sees the raw
    // MotionEvent and decides whether the touch is consumed.
    target.swShowRoot = Utils.castView(view, R.id.btn_show_root, "field 'swShowRoot'", SwitchCompat.class);
    viewShowRoot = view;
    view.setOnTouchListener(new SwitchTouchListener(this, target));
    target.swipeRefreshFolders = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_folders, "field 'swipeRefreshFolders'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_folder, "field 'iv_back_folder' and method 'backClick'");
    target.iv_back_folder = Utils.castView(view, R.id.iv_back_folder, "field 'iv_back_folder'", ImageView.class);
    viewBackFolder = view;
    view.setOnClickListener(new BackClickListener(this, target));
    target.tvCurrentPath = Utils.findRequiredViewAsType(source, R.id.tv_current_path, "field 'tvCurrentPath'", TextView.class);
    target.rlCurrentPath = Utils.findRequiredViewAsType(source, R.id.rl_current_path, "field 'rlCurrentPath'", RelativeLayout.class);
    target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
    target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    // box_search is both stored as rootOnAccess, the view RootResizeCallback resizes, and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.box_search, "field 'rootOnAccess' and method 'fakeClick'");
    target.rootOnAccess = view;
    viewBoxSearch = view;
    view.setOnClickListener(new SearchClickListener(this, target));
    target.ivPlMore = Utils.findRequiredViewAsType(source, R.id.ib_pl_detail_more, "field 'ivPlMore'", ImageView.class);
    // root_container only needs a click listener, so no fragment field is set for it; it and
    // box_search both route to fakeClick.
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    viewRootContainer = view;
    view.setOnClickListener(new RootContainerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fl_detail_more, "method 'onShowAlbumContextMenu'");
    viewDetailMore = view;
    view.setOnClickListener(new AlbumMenuClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fl_detail_shuffle, "method 'onShuffleAll'");
    viewDetailShuffle = view;
    view.setOnClickListener(new ShuffleClickListener(this, target));
  }

  @Override
  public void unbind() {
    AudioFragment target = this.target;
    // Fails fast if unbind already ran, since this.target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFolder = null;
    target.swShowRoot = null;
    target.swipeRefreshFolders = null;
    target.iv_back_folder = null;
    target.tvCurrentPath = null;
    target.rlCurrentPath = null;
    target.ivSongNoSong = null;
    target.tvSongNoSong = null;
    target.llAdsContainerEmptySong = null;
    target.rootOnAccess = null;
    target.ivPlMore = null;

    // Listeners are removed from the kept views so that they stop calling into the fragment, and
    // then the view references are dropped.
    viewShowRoot.setOnTouchListener(null);
    viewShowRoot = null;
    viewBackFolder.setOnClickListener(null);
    viewBackFolder = null;
    viewBoxSearch.setOnClickListener(null);
    viewBoxSearch = null;
    viewRootContainer.setOnClickListener(null);
    viewRootContainer = null;
    viewDetailMore.setOnClickListener(null);
    viewDetailMore = null;
    viewDetailShuffle.setOnClickListener(null);
    viewDetailShuffle = null;

    // The base class is unbound last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
