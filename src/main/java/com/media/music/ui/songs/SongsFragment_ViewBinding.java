/*
 * Connects SongsFragment's annotated fields and click handlers to the inflated layout, in the form
 * of a ButterKnife binding. The constructor looks up each view by id and fails at once if a
 * required one is missing. It stores each view on the fragment and installs small listener classes
 * that call back into the fragment. It keeps its own reference to every view that got a listener,
 * so unbind can detach exactly those. unbind clears the fragment's fields and listeners and may
 * run only once.
 */
package com.media.music.ui.songs;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.media.music.ui.custom.Alphabetik;

public class SongsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private SongsFragment target;

  /**
   * These references exist only so unbind can remove the listeners installed on the views.
   */
  private View viewIbSongSearch;

  private View viewActvSongSearchTrack;

  private TextWatcher viewActvSongSearchTrackTextWatcher;

  private View viewTxtSearchTitle;

  private View viewBtnSortList;

  private View viewBtnShuftList;

  private View viewBtnClearSearchText;

  /**
   * Runs after the base binding. Each required lookup throws, naming the quoted field or method,
   * if the id is absent from source.
   */
  public SongsFragment_ViewBinding(SongsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvSongs = Utils.findRequiredViewAsType(source, R.id.rv_songs, "field 'rvSongs'", RecyclerView.class);
    target.swipeRefreshSongs = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_songs, "field 'swipeRefreshSongs'", SwipeRefreshLayout.class);
    target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
    target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    // A view that has both a field and a handler is first found as a plain View and then cast, so
    // the same object is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ib_song_search, "field 'ibSongSearch' and method 'onSearch'");
    target.ibSongSearch = Utils.castView(view, R.id.ib_song_search, "field 'ibSongSearch'", ImageView.class);
    viewIbSongSearch = view;
    // Clicks go through a debouncing listener to onSearch; the title below uses the same handler.
    view.setOnClickListener(new SearchIconClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_search_title, "field 'txtSearchTitle' and method 'onSearch'");
    target.txtSearchTitle = Utils.castView(view, R.id.txt_search_title, "field 'txtSearchTitle'", TextView.class);
    viewTxtSearchTitle = view;
    view.setOnClickListener(new SearchTitleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.actv_song_search_track, "field 'actvSongSearchTrack' and method 'onTextChanged'");
    target.actvSongSearchTrack = Utils.castView(view, R.id.actv_song_search_track, "field 'actvSongSearchTrack'", AutoCompleteTextView.class);
    viewActvSongSearchTrack = view;
    // The watcher is stored so that this exact instance can be removed in unbind.
    viewActvSongSearchTrackTextWatcher = new SearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(viewActvSongSearchTrackTextWatcher);
    target.rlSongSearch = Utils.findRequiredViewAsType(source, R.id.rl_song_search, "field 'rlSongSearch'", RelativeLayout.class);
    // Bound as a plain View with no type cast.
    target.boxSearch = Utils.findRequiredView(source, R.id.box_search, "field 'boxSearch'");
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "field 'btnSortList' and method 'sortListSong'");
    target.btnSortList = view;
    viewBtnSortList = view;
    view.setOnClickListener(new SortClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_shuft_list, "field 'btnShuffleList' and method 'shuffAllSong'");
    target.btnShuffleList = view;
    viewBtnShuftList = view;
    view.setOnClickListener(new ShuffleClickListener(this, target));
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", RelativeLayout.class);
    target.alphabetik = Utils.findRequiredViewAsType(source, R.id.alphSectionIndex, "field 'alphabetik'", Alphabetik.class);
    // Only a click target; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_clear_search_text, "method 'onClearBoxSearch'");
    viewBtnClearSearchText = view;
    view.setOnClickListener(new ClearSearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    SongsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSongs = null;
    target.swipeRefreshSongs = null;
    target.ivSongNoSong = null;
    target.tvSongNoSong = null;
    target.llAdsContainerEmptySong = null;
    target.ibSongSearch = null;
    target.txtSearchTitle = null;
    target.actvSongSearchTrack = null;
    target.rlSongSearch = null;
    target.boxSearch = null;
    target.btnSortList = null;
    target.btnShuffleList = null;
    target.llBannerBottom = null;
    target.alphabetik = null;

    viewIbSongSearch.setOnClickListener(null);
    viewIbSongSearch = null;
    viewTxtSearchTitle.setOnClickListener(null);
    viewTxtSearchTitle = null;
    ((TextView) viewActvSongSearchTrack).removeTextChangedListener(viewActvSongSearchTrackTextWatcher);
    viewActvSongSearchTrackTextWatcher = null;
    viewActvSongSearchTrack = null;
    viewBtnSortList.setOnClickListener(null);
    viewBtnSortList = null;
    viewBtnShuftList.setOnClickListener(null);
    viewBtnShuftList = null;
    viewBtnClearSearchText.setOnClickListener(null);
    viewBtnClearSearchText = null;

    // The base unbind runs last, after this class's own references are gone.
    super.unbind();
  }
}
