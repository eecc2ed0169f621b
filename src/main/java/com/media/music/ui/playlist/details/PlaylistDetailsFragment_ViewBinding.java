package com.media.music.ui.playlist.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;

public class PlaylistDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PlaylistDetailsFragment target;

    private View viewAdd;
    private View viewMore;
    private View viewRootContainer;
    private View viewShuffle;
    private View viewSortList;
    private View viewBack;

    /**
     * Binds fields and click targets; every id must exist in the layout or binding throws.
     */
    public PlaylistDetailsFragment_ViewBinding(final PlaylistDetailsFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tvPlDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_pl_detail_title, "field 'tvPlDetailTitle'", TextView.class);
        target.rvPlDetail = Utils.findRequiredViewAsType(source, R.id.rv_pl_detail, "field 'rvPlDetail'", RecyclerView.class);
        target.swipeRefreshPlDetail = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_pl_detail, "field 'swipeRefreshPlDetail'", SwipeRefreshLayout.class);
        target.ivPlMore = Utils.findRequiredViewAsType(source, R.id.ib_pl_detail_more, "field 'ivPlMore'", ImageView.class);
        target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", RelativeLayout.class);

        // One variable is reused for each clickable view, with each kept in its own field so
        // unbind can detach its listener.
        View view;
        // The add button is both a field and a click target, so it is looked up once and cast.
        view = Utils.findRequiredView(source, R.id.ib_pl_detail_add, "field 'ivPlDetailAdd' and method 'onAddSongToPlaylist'");
        target.ivPlDetailAdd = Utils.castView(view, R.id.ib_pl_detail_add, "field 'ivPlDetailAdd'", ImageView.class);
        viewAdd = view;
        view.setOnClickListener(new AddSongClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.fl_detail_more, "method 'onShowAlbumContextMenu'");
        viewMore = view;
        view.setOnClickListener(new AlbumMenuClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
        viewRootContainer = view;
        // Listener on the root container so taps are consumed.
        view.setOnClickListener(new FakeClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.fl_detail_shuffle, "method 'onShuffle'");
        viewShuffle = view;
        view.setOnClickListener(new ShuffleClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
        viewSortList = view;
        view.setOnClickListener(new SortSongClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.ib_pl_detail_back, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new BackClickListener(this, target));
    }

    /**
     * Clears both field references and click listeners so the fragment and views can be collected.
     */
    @Override
    public void unbind() {
        PlaylistDetailsFragment target = this.target;
        // A second unbind is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPlDetailTitle = null;
        target.rvPlDetail = null;
        target.swipeRefreshPlDetail = null;
        target.ivPlMore = null;
        target.llBannerBottom = null;
        target.ivPlDetailAdd = null;

        // Listeners hold the fragment, so removing them drops the view's link back to it.
        viewAdd.setOnClickListener(null);
        viewAdd = null;

        viewMore.setOnClickListener(null);
        viewMore = null;

        viewRootContainer.setOnClickListener(null);
        viewRootContainer = null;

        viewShuffle.setOnClickListener(null);
        viewShuffle = null;

        viewSortList.setOnClickListener(null);
        viewSortList = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        super.unbind();
    }
}
