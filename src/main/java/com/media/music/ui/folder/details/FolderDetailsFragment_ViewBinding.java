/*
 * Binds FolderDetailsFragment's five view fields by id and wires five clickable views to listener
 * objects, each built with this binding and the target. The clickable views are kept in fields so
 * unbind can detach their listeners. unbind throws if called twice, clears the target's fields and
 * listeners, then releases the base bindings.
 */
package com.media.music.ui.folder.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;

public class FolderDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private FolderDetailsFragment target;

    private View viewSortList;
    private View viewShuffle;
    private View viewBack;
    private View viewRootContainer;
    private View viewMore;

    public FolderDetailsFragment_ViewBinding(final FolderDetailsFragment target, View source) {
        // The base class binds its own fields first.
        super(target, source);

        this.target = target;

        target.tvFolderDetailTitle = Utils.findRequiredViewAsType(source,R.id.tv_folder_detail_title, "field 'tvFolderDetailTitle'", TextView.class);
        target.rvFolderDetail = Utils.findRequiredViewAsType(source,R.id.rv_folder_detail, "field 'rvFolderDetail'", RecyclerView.class);
        target.swipeRefreshFolderDetail = Utils.findRequiredViewAsType(source,R.id.swipe_refresh_folder_detail, "field 'swipeRefreshFolderDetail'", SwipeRefreshLayout.class);
        target.llBannerBottom = Utils.findRequiredViewAsType(source,R.id.ll_banner_bottom, "field 'llBannerBottom'", RelativeLayout.class);
        // Each lookup is required, so a missing or wrongly typed view fails with the quoted field
        // description.
        target.ivPlMore = Utils.findRequiredViewAsType(source,R.id.ib_pl_detail_more, "field 'ivPlMore'", ImageView.class);

        // One local is reused for every clickable view, and each view is stored in its own field
        // before its listener is set, so unbind can reach all of them.
        View view;
        view = Utils.findRequiredView(source,R.id.btn_sort_list, "method 'sortListSong'");
        viewSortList = view;
        view.setOnClickListener(new SortSongClickListener(this,target));

        view = Utils.findRequiredView(source,R.id.fl_detail_shuffle, "method 'shuffAllSong'");
        viewShuffle = view;
        view.setOnClickListener(new ShuffleAllClickListener(this,target));

        view = Utils.findRequiredView(source,R.id.fl_detail_back, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new BackClickListener(this,target));

        // The root container's listener is what makes the root clickable for the empty fakeClick
        // handler.
        view = Utils.findRequiredView(source,R.id.root_container, "method 'fakeClick'");
        viewRootContainer = view;
        view.setOnClickListener(new FakeClickListener(this,target));
        view = Utils.findRequiredView(source,R.id.fl_detail_more, "method 'onShowAlbumContextMenu'");
        viewMore = view;
        view.setOnClickListener(new AlbumContextMenuClickListener(this,target));
    }

    @Override
    public void unbind() {
        FolderDetailsFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFolderDetailTitle = null;
        target.rvFolderDetail = null;
        target.swipeRefreshFolderDetail = null;
        target.llBannerBottom = null;
        target.ivPlMore = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold the listener objects that were built with the target.
        viewSortList.setOnClickListener(null);
        viewSortList = null;

        viewShuffle.setOnClickListener(null);
        viewShuffle = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        viewRootContainer.setOnClickListener(null);
        viewRootContainer = null;

        viewMore.setOnClickListener(null);
        viewMore = null;

        // The base bindings are released last, after this class's views and listeners are cleared.
        super.unbind();
    }
}
