/*
 * Binds AlbumFragment's list, empty-state, search, banner and sort views after the parent binding,
 * and wires the search icon, search title, search text box, sort button and clear button to
 * listeners made from this binding and the target. Those five views are remembered in fields here;
 * unbind nulls the target's fields, detaches each listener from its remembered view and then calls
 * the parent's unbind.
 */
package com.media.music.ui.album.list;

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

/**
 * Binds the fragment's views and forwards clicks and text changes to its handlers; the base class
 * binds its own fields.
 */
public class AlbumFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null once unbound; unbind checks it to reject a second call.
   */
  private AlbumFragment target;

  private View searchIconView;
  private View searchTitleView;
  private View searchTextView;
  /**
   * Held so unbind can remove the same watcher instance it added.
   */
  private TextWatcher searchTextWatcher;
  private View sortListView;
  private View clearSearchView;

  public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
    super(target, source);

    this.target = target;

    // Views with no listener are bound straight onto the target with a type check.
    target.rvAlbums = Utils.findRequiredViewAsType(source, R.id.rv_albums, "field 'rvAlbums'", RecyclerView.class);
    target.swipeRefreshAlbums = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_albums, "field 'swipeRefreshAlbums'", SwipeRefreshLayout.class);
    target.ivAlbumNoAlbum = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivAlbumNoAlbum'", ImageView.class);
    target.tvAlbumNoAlbum = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvAlbumNoAlbum'", TextView.class);
    target.llAdsContainerEmptyAlbum = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyAlbum'", LinearLayout.class);
    View view;
    // Kept as a raw View before the cast so the listener field does not depend on the widget type.
    view = Utils.findRequiredView(source, R.id.ib_song_search, "field 'ibAlbumSearch' and method 'onAlbumSearch'");
    target.ibAlbumSearch = Utils.castView(view, R.id.ib_song_search, "field 'ibAlbumSearch'", ImageView.class);
    searchIconView = view;
    view.setOnClickListener(new AlbumSearchIconClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_search_title, "field 'tvAlbumSearchTitle' and method 'onAlbumSearch'");
    target.tvAlbumSearchTitle = Utils.castView(view, R.id.txt_search_title, "field 'tvAlbumSearchTitle'", TextView.class);
    searchTitleView = view;
    view.setOnClickListener(new AlbumSearchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.actv_song_search_track, "field 'actvAlbumSearch' and method 'onAlbumTextChanged'");
    target.actvAlbumSearch = Utils.castView(view, R.id.actv_song_search_track, "field 'actvAlbumSearch'", AutoCompleteTextView.class);
    searchTextView = view;
    // Passed the binding and the target, like the click listeners below.
    searchTextWatcher = new AlbumSearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.rlAlbumSearch = Utils.findRequiredViewAsType(source, R.id.rl_song_search, "field 'rlAlbumSearch'", RelativeLayout.class);
    target.boxAlbumSearch = Utils.findRequiredView(source, R.id.box_search, "field 'boxAlbumSearch'");
    // Bound as a RelativeLayout from ll_banner_bottom; the fragment's field is declared with the
    // same type.
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "field 'btnSortList' and method 'sortListAlbum'");
    // Stored without a cast, matching the fragment's plain View field.
    target.btnSortList = view;
    sortListView = view;
    view.setOnClickListener(new AlbumSortClickListener(this, target));
    // Only the listener is needed for the clear button, so the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.btn_clear_search_text, "method 'onClearAlbumSearch'");
    clearSearchView = view;
    view.setOnClickListener(new AlbumClearSearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    AlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, marking the binding as cleared before any field is touched.
    this.target = null;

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

    // Listeners are removed from the saved views, not from target fields, which are already null
    // by this point.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    searchTitleView.setOnClickListener(null);
    searchTitleView = null;
    ((TextView) searchTextView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchTextView = null;
    sortListView.setOnClickListener(null);
    sortListView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;

    // The parent's fields are cleared last, after everything this class set up.
    super.unbind();
  }
}
