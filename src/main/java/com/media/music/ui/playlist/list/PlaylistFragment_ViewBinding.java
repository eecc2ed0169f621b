/*
 * Connects PlaylistFragment's annotated fields and handlers to the views of its layout, in the
 * form Butter Knife binding classes take. The constructor finds each required view in the source
 * view, assigns it to the fragment, and attaches debouncing click listeners or a text watcher that
 * call back into the fragment. Each view that gets a listener is also kept in a private field, so
 * unbind can clear the fragment's fields, detach those listeners and then release the base
 * bindings.
 */
package com.media.music.ui.playlist.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;

public class PlaylistFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null once unbind has run; a second unbind sees this and throws.
   */
  private PlaylistFragment target;

  /**
   * These views are held only so unbind can remove their listeners; the fragment's own fields are
   * cleared separately.
   */
  private View viewSortList;

  private View viewSearchIcon;

  private View viewCloseImport;

  private View viewReadSharedPlaylist;

  private View viewClearSearch;

  private View viewSearchTitle;

  private View viewSearchText;

  /**
   * The same watcher instance is kept because removeTextChangedListener removes the exact watcher
   * that was added.
   */
  private TextWatcher searchTextWatcher;

  public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
    // The base binding runs first. The quoted descriptions serve only to name the field or method
    // in the error raised when a required view is missing or has the wrong type.
    super(target, source);

    this.target = target;

    View view;
    target.rvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'rvPlaylist'", RecyclerView.class);
    target.swipeRefreshPlaylist = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_playlist, "field 'swipeRefreshPlaylist'", SwipeRefreshLayout.class);
    target.ivPlaylistNoPlaylist = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivPlaylistNoPlaylist'", ImageView.class);
    target.tvPlaylistNoPlaylist = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvPlaylistNoPlaylist'", TextView.class);
    target.llAdsContainerEmptyPlaylist = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyPlaylist'", LinearLayout.class);
    // This view both fills a field and gets a click handler, so it is looked up once and then cast
    // to check its type.
    view = Utils.findRequiredView(source, R.id.ib_song_search, "field 'ibPlayListSearch' and method 'onPlayListSearch'");
    target.ibPlayListSearch = Utils.castView(view, R.id.ib_song_search, "field 'ibPlayListSearch'", ImageView.class);
    viewSearchIcon = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a double tap does not open and then close the search box.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayListSearch();
      }
    });
    // The title is bound to the same handler as the icon, matching the two ids in
    // onPlayListSearch's annotation.
    view = Utils.findRequiredView(source, R.id.txt_search_title, "field 'tvPlayListSearchTitle' and method 'onPlayListSearch'");
    target.tvPlayListSearchTitle = Utils.castView(view, R.id.txt_search_title, "field 'tvPlayListSearchTitle'", TextView.class);
    viewSearchTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayListSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.actv_song_search_track, "field 'actvPlayListSearch' and method 'onPlayListTextChanged'");
    target.actvPlayListSearch = Utils.castView(view, R.id.actv_song_search_track, "field 'actvPlayListSearch'", AutoCompleteTextView.class);
    viewSearchText = view;
    // Only onTextChanged forwards to the fragment; the other two callbacks stay empty because only
    // that one is bound.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPlayListTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.rlPlayListSearch = Utils.findRequiredViewAsType(source, R.id.rl_song_search, "field 'rlPlayListSearch'", RelativeLayout.class);
    target.boxPlayListSearch = Utils.findRequiredView(source, R.id.box_search, "field 'boxPlayListSearch'");
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "field 'btnSortList' and method 'sortListPlayList'");
    target.btnSortList = view;
    viewSortList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortListPlayList();
      }
    });
    target.rl_read_shared_playlists = Utils.findRequiredViewAsType(source, R.id.rl_read_shared_playlists, "field 'rl_read_shared_playlists'", RelativeLayout.class);
    // These three views have no field in the fragment; they are looked up only to attach click
    // handlers.
    view = Utils.findRequiredView(source, R.id.iv_close_import, "method 'onCloseImportSharePlaylistHint'");
    viewCloseImport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseImportSharePlaylistHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read_shared_playlist, "method 'openReadSharedPlaylistAct'");
    viewReadSharedPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openReadSharedPlaylistAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_search_text, "method 'onCleaPlayListSearch'");
    viewClearSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleaPlayListSearch();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlaylist = null;
    target.swipeRefreshPlaylist = null;
    target.ivPlaylistNoPlaylist = null;
    target.tvPlaylistNoPlaylist = null;
    target.llAdsContainerEmptyPlaylist = null;
    target.ibPlayListSearch = null;
    target.tvPlayListSearchTitle = null;
    target.actvPlayListSearch = null;
    target.rlPlayListSearch = null;
    target.boxPlayListSearch = null;
    target.btnSortList = null;
    target.rl_read_shared_playlists = null;

    // With the listeners removed, the views no longer reach the fragment through this object.
    viewSearchIcon.setOnClickListener(null);
    viewSearchIcon = null;
    viewSearchTitle.setOnClickListener(null);
    viewSearchTitle = null;
    ((TextView) viewSearchText).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    viewSearchText = null;
    viewSortList.setOnClickListener(null);
    viewSortList = null;
    viewCloseImport.setOnClickListener(null);
    viewCloseImport = null;
    viewReadSharedPlaylist.setOnClickListener(null);
    viewReadSharedPlaylist = null;
    viewClearSearch.setOnClickListener(null);
    viewClearSearch = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
