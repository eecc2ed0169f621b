/*
 * Binds ArtistDetailsFragment's view fields by id and attaches debouncing click listeners that
 * forward shuffle, sort, back and root taps to the fragment's methods. Utils.findRequiredView
 * throws when an id is missing and puts the quoted description in its message. unbind undoes every
 * step and may run only once.
 */
package com.media.music.ui.artist.details;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;

public class ArtistDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Cleared by unbind; a second unbind finds null and throws.
     */
    private ArtistDetailsFragment target;

    /**
     * The clicked views are kept so unbind can remove their listeners after the fragment's fields
     * are cleared.
     */
    private View viewShuffleAll;
    private View viewSortList;
    private View viewBack;
    private View viewRootContainer;

    public ArtistDetailsFragment_ViewBinding(final ArtistDetailsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rvArtistDetail = Utils.findRequiredViewAsType(source, R.id.rv_artist_detail, "field 'rvArtistDetail'", RecyclerView.class);
        target.swipeRefreshArtistDetail = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_artist_detail, "field 'swipeRefreshArtistDetail'", SwipeRefreshLayout.class);
        target.tvArtistDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_artist_detail_title, "field 'tvArtistDetailTitle'", TextView.class);
        // The shuffle button both fills a fragment field and gets a listener, so the description
        // names both.
        view = Utils.findRequiredView(source, R.id.btn_shuft_list, "field 'btnShuffleAll' and method 'shuffAllSong'");
        target.btnShuffleAll = view;
        viewShuffleAll = view;
        view.setOnClickListener(new ShuffleAllClickListener(this, target));
        target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
        viewSortList = view;
        view.setOnClickListener(new SortSongClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.ib_artist_detail_back, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new BackClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
        viewRootContainer = view;
        view.setOnClickListener(new FakeClickListener(this, target));
    }

    @Override
    public void unbind() {
        ArtistDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;

        target.rvArtistDetail = null;
        target.swipeRefreshArtistDetail = null;
        target.tvArtistDetailTitle = null;
        target.btnShuffleAll = null;
        target.llBannerBottom = null;

        viewShuffleAll.setOnClickListener(null);
        viewShuffleAll = null;
        viewSortList.setOnClickListener(null);
        viewSortList = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRootContainer.setOnClickListener(null);
        viewRootContainer = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
