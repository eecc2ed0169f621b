/*
 * Connects AlbumBrowAct's fields to views in the given source and hooks five of those views to
 * listeners, each built from this binding and the target. The constructor runs the parent binding
 * first, then looks every view up by id; a view that is missing or of the wrong type stops binding
 * with an exception that quotes the description string. Each listened view is also kept here, so
 * unbind can clear the target's fields, detach exactly those listeners and then release the parent
 * binding.
 */
package com.media.music.ui.addfromalbum.list;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.media.music.ui.custom.Alphabetik;
import com.utility.R;

/**
 * Binds the views and click handlers of AlbumBrowAct and keeps each view that got a listener, so
 * unbind can detach exactly those listeners.
 */
public class AlbumBrowAct_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Doubles as the bound flag: it is null once unbind has run.
   */
  private AlbumBrowAct target;

  private View searchIconView;
  private View searchTitleView;
  private View searchEditView;
  /**
   * Kept because removing a text watcher needs the very instance that was added.
   */
  private TextWatcher searchWatcher;
  private View sortButtonView;
  private View clearSearchView;

  public AlbumBrowAct_ViewBinding(AlbumBrowAct target, View source) {
    super(target, source);

    this.target = target;

    // Reused for every view that needs both a field and a listener, so its raw View can be stored
    // before any cast.
    View view;
    // This id comes from the imported com.utility.R, while every other id here is written out
    // against the app's own R class; the field gets the plain View with no type check.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.toolbar = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvAlbums = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_albums, "field 'rvAlbums'", RecyclerView.class);
    target.swipeRefreshAlbums = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.swipe_refresh_albums, "field 'swipeRefreshAlbums'", SwipeRefreshLayout.class);
    target.ivAlbumNoAlbum = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.iv_no_data, "field 'ivAlbumNoAlbum'", ImageView.class);
    target.tvAlbumNoAlbum = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_no_data, "field 'tvAlbumNoAlbum'", TextView.class);
    target.llAdsContainerEmptyAlbum = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyAlbum'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ib_song_search, "field 'ibAlbumSearch' and method 'onAlbumSearch'");
    target.ibAlbumSearch = Utils.castView(view, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ib_song_search, "field 'ibAlbumSearch'", ImageView.class);
    searchIconView = view;
    // The icon and the search title both get a click listener; the description strings name
    // onAlbumSearch for each.
    view.setOnClickListener(new AlbumSearchButtonListener(this, target));
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.txt_search_title, "field 'tvAlbumSearchTitle' and method 'onAlbumSearch'");
    target.tvAlbumSearchTitle = Utils.castView(view, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.txt_search_title, "field 'tvAlbumSearchTitle'", TextView.class);
    searchTitleView = view;
    view.setOnClickListener(new AlbumSearchClickListener(this, target));
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.actv_song_search_track, "field 'actvAlbumSearch' and method 'onAlbumTextChanged'");
    target.actvAlbumSearch = Utils.castView(view, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.actv_song_search_track, "field 'actvAlbumSearch'", AutoCompleteTextView.class);
    searchEditView = view;
    // Created and stored before it is attached, so unbind can later remove this same watcher.
    searchWatcher = new AlbumSearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(searchWatcher);
    target.rlAlbumSearch = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rl_song_search, "field 'rlAlbumSearch'", RelativeLayout.class);
    target.boxAlbumSearch = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.box_search, "field 'boxAlbumSearch'");
    target.llBannerBottom = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_banner_bottom2, "field 'llBannerBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.btn_sort_list, "field 'btnSortList' and method 'sortListAlbum'");
    // The sort button stays a plain View on the target, with no cast.
    target.btnSortList = view;
    sortButtonView = view;
    view.setOnClickListener(new AlbumSortClickListener(this, target));
    target.alphabetik = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.alphSectionIndex, "field 'alphabetik'", Alphabetik.class);
    // The clear button has no field on the target; only this binding holds it, for unbind.
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.btn_clear_search_text, "method 'onClearAlbumSearch'");
    clearSearchView = view;
    view.setOnClickListener(new AlbumClearSearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    AlbumBrowAct target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even a failure further down leaves this binding marked as
    // unbound.
    this.target = null;

    target.container = null;
    target.toolbar = null;
    target.rvAlbums = null;
    target.swipeRefreshAlbums = null;
    target.ivAlbumNoAlbum = null;
    target.tvAlbumNoAlbum = null;
    target.llAdsContainerEmptyAlbum = null;
    target.ibAlbumSearch = null;
    target.tvAlbumSearchTitle = null;
    target.actvAlbumSearch = null;
    target.rlAlbumSearch = null;
    target.boxAlbumSearch = null;
    target.llBannerBottom = null;
    target.btnSortList = null;
    target.alphabetik = null;

    // Each listener holds this binding and the target, so detaching it drops those references from
    // the views.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    searchTitleView.setOnClickListener(null);
    searchTitleView = null;
    ((TextView) searchEditView).removeTextChangedListener(searchWatcher);
    searchWatcher = null;
    searchEditView = null;
    sortButtonView.setOnClickListener(null);
    sortButtonView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;

    // The parent binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
