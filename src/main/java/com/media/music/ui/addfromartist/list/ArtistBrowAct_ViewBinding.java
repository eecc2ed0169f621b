/*
 * Connects the activity's fields to views in the inflated layout. It also wires the search icon,
 * search title, search text field, sort button and clear button to activity methods through small
 * listener classes. The constructor looks up each view and fails at once when a required one is
 * absent. It keeps the clickable views and the text watcher in its own fields, so unbind can
 * detach exactly those listeners later. unbind may run only once: it clears the target first,
 * nulls every bound field, detaches the listeners and then unbinds the base binding.
 */
package com.media.music.ui.addfromartist.list;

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

public class ArtistBrowAct_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private ArtistBrowAct target;

  /**
   * These views and the watcher below are remembered only so unbind can remove the listeners
   * attached to them here.
   */
  private View searchIconView;
  private View searchTitleView;
  private View searchEditView;
  /**
   * removeTextChangedListener needs the same watcher instance that was added, so it is stored
   * rather than recreated.
   */
  private TextWatcher searchWatcher;
  private View sortButtonView;
  private View clearSearchView;

  public ArtistBrowAct_ViewBinding(ArtistBrowAct target, View source) {
    // The base binding runs first here, and unbind calls super.unbind last, mirroring this order.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a removed view fails at
    // bind time rather than later as a null field.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.toolbar = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredViewAsType also checks the class, throwing if, for example, rv_artists is not a
    // RecyclerView.
    target.rvArtists = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_artists, "field 'rvArtists'", RecyclerView.class);
    target.swipeRefreshArtists = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.swipe_refresh_artists, "field 'swipeRefreshArtists'", SwipeRefreshLayout.class);
    target.ivArtistNoArtist = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.iv_no_data, "field 'ivArtistNoArtist'", ImageView.class);
    target.tvArtistNoArtist = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_no_data, "field 'tvArtistNoArtist'", TextView.class);
    target.llAdsContainerEmptyArtist = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyArtist'", LinearLayout.class);
    // Views that need both a field and a listener are looked up once as a plain View and then cast
    // for the field, so the same reference can carry the listener.
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ib_song_search, "field 'ibArtistSearch' and method 'onArtistsSearch'");
    target.ibArtistSearch = Utils.castView(view, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ib_song_search, "field 'ibArtistSearch'", ImageView.class);
    searchIconView = view;
    // The icon and the title below both route to the activity's search handler.
    view.setOnClickListener(new SearchButtonClickListener(this, target));
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.txt_search_title, "field 'tvArtistSearchTitle' and method 'onArtistsSearch'");
    target.tvArtistSearchTitle = Utils.castView(view, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.txt_search_title, "field 'tvArtistSearchTitle'", TextView.class);
    searchTitleView = view;
    view.setOnClickListener(new SearchTitleClickListener(this, target));
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.actv_song_search_track, "field 'actvArtistSearch' and method 'onArtistsTextChanged'");
    target.actvArtistSearch = Utils.castView(view, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.actv_song_search_track, "field 'actvArtistSearch'", AutoCompleteTextView.class);
    searchEditView = view;
    // The watcher forwards every edit of the search field to the activity.
    searchWatcher = new SearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(searchWatcher);
    target.rlArtistSearch = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rl_song_search, "field 'rlArtistSearch'", RelativeLayout.class);
    target.boxArtistSearch = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.box_search, "field 'boxArtistSearch'");
    target.llBannerBottom = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_banner_bottom2, "field 'llBannerBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.btn_sort_list, "field 'btnSortList' and method 'sortListArtist'");
    target.btnSortList = view;
    sortButtonView = view;
    view.setOnClickListener(new SortButtonClickListener(this, target));
    target.alphabetik = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.alphSectionIndex, "field 'alphabetik'", Alphabetik.class);
    // The clear button has a listener but no activity field, so only this binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.btn_clear_search_text, "method 'onClearArtistSearch'");
    clearSearchView = view;
    view.setOnClickListener(new ClearSearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    ArtistBrowAct target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else keeps the guard effective even if a later step throws.
    this.target = null;

    target.container = null;
    target.toolbar = null;
    target.rvArtists = null;
    target.swipeRefreshArtists = null;
    target.ivArtistNoArtist = null;
    target.tvArtistNoArtist = null;
    target.llAdsContainerEmptyArtist = null;
    target.ibArtistSearch = null;
    target.tvArtistSearchTitle = null;
    target.actvArtistSearch = null;
    target.rlArtistSearch = null;
    target.boxArtistSearch = null;
    target.llBannerBottom = null;
    target.btnSortList = null;
    target.alphabetik = null;

    // Listeners are detached so the views no longer hold listener objects that reference the
    // activity.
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

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
