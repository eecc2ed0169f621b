/*
 * Binds BookFragment's views and click handlers to a root view and releases them again. The
 * constructor looks up each required view by id, casts it to the field's type and stores it in the
 * fragment. It then attaches one debounced listener per clickable view that calls the matching
 * fragment method. The clickable views are kept here so unbind can detach their listeners. unbind
 * clears every field it set and then lets the base class release its own bindings.
 */
package com.media.music.ui.audiobook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;

public class BookFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BookFragment target;

  private View viewAdd;

  private View viewGuide;

  private View viewBack;

  private View viewSort;

  private View viewRoot;

  public BookFragment_ViewBinding(BookFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.tvPlDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_pl_detail_title, "field 'tvPlDetailTitle'", TextView.class);
    target.rvPlDetail = Utils.findRequiredViewAsType(source, R.id.rv_pl_detail, "field 'rvPlDetail'", RecyclerView.class);
    target.swipeRefreshPlDetail = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_pl_detail, "field 'swipeRefreshPlDetail'", SwipeRefreshLayout.class);
    target.ivPlDetailNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivPlDetailNoSong'", ImageView.class);
    target.ivPlMore = Utils.findRequiredViewAsType(source, R.id.ib_pl_detail_more, "field 'ivPlMore'", ImageView.class);
    target.tvPlDetailNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvPlDetailNoSong'", TextView.class);
    // Views that are both fields and click targets are found once, then cast, remembered for
    // unbind and given their listener.
    view = Utils.findRequiredView(source, R.id.iv_guide, "field 'tvGuide' and method 'onShowGuideDialog'");
    target.tvGuide = Utils.castView(view, R.id.iv_guide, "field 'tvGuide'", ImageView.class);
    viewGuide = view;
    view.setOnClickListener(new GuideClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_pl_detail_add, "field 'ivPlDetailAdd' and method 'onAddSongToPlaylist'");
    target.ivPlDetailAdd = Utils.castView(view, R.id.ib_pl_detail_add, "field 'ivPlDetailAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new AddSongClickListener(this, target));
    target.llAdsContainerEmptyPlDetail = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyPlDetail'", LinearLayout.class);
    // The sort, back and root views have click handlers but no field, so only the listener and the
    // reference for unbind are kept.
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
    viewSort = view;
    view.setOnClickListener(new SortClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_pl_detail_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    viewRoot = view;
    view.setOnClickListener(new RootClickListener(this, target));
  }

  @Override
  public void unbind() {
    BookFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // against views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlDetailTitle = null;
    target.rvPlDetail = null;
    target.swipeRefreshPlDetail = null;
    target.ivPlDetailNoSong = null;
    target.ivPlMore = null;
    target.tvPlDetailNoSong = null;
    target.tvGuide = null;
    target.ivPlDetailAdd = null;
    target.llAdsContainerEmptyPlDetail = null;

    // Listeners are removed so the views no longer hold references to the fragment through them.
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;

    super.unbind();
  }
}
