/*
 * Binds AlbumDetailsAct's views and click handlers to the inflated layout, and later clears them.
 * The constructor looks up each required view, stores it in the activity's fields and attaches
 * debouncing click listeners that call the activity's shuffle, sort and back methods; unbind
 * reverses every step.
 */
package com.media.music.ui.addfromalbum.details;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.utility.R;

public class AlbumDetailsAct_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private AlbumDetailsAct target;

    /**
     * These three views are kept so unbind can detach the listeners set on them, since the
     * activity holds no field for the sort and back buttons.
     */
    private View shuffleButton;

    private View sortButton;

    private View backButton;

    public AlbumDetailsAct_ViewBinding(final AlbumDetailsAct target, View source) {
        super(target, source);

        this.target = target;

        // The container id comes from the utility library's R imported here, while every other id
        // uses the app's fully qualified R; findRequiredView throws with the quoted description if
        // a view is missing.
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.toolbar = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar_top, "field 'toolbar'", Toolbar.class);
        target.tvAlbumDetailTitle = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_album_detail_title, "field 'tvAlbumDetailTitle'", TextView.class);
        target.rvAlbumDetail = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_album_detail, "field 'rvAlbumDetail'", RecyclerView.class);
        target.swipeRefreshAlbumDetail = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.swipe_refresh_album_detail, "field 'swipeRefreshAlbumDetail'", SwipeRefreshLayout.class);
        shuffleButton = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.btn_shuft_list, "field 'btnShuffleAll' and method 'shuffAllSong'");
        target.btnShuffleAll = shuffleButton;
        // Each listener receives both this binding and the activity; a click reaches the
        // activity's method after the debounce.
        shuffleButton.setOnClickListener(new ShuffleClickListener(this, target));
        target.selectAllCb = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.cb_item_song_selected, "field 'selectAllCb'", CheckBox.class);
        target.llBannerBottom = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_banner_bottom, "field 'llBannerBottom'", RelativeLayout.class);
        sortButton = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.btn_sort_list, "method 'sortListSong'");
        sortButton.setOnClickListener(new SortClickListener(this, target));
        backButton = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ib_album_detail_back, "method 'onBack'");
        backButton.setOnClickListener(new BackClickListener(this, target));
    }

    @Override
    public void unbind() {
        AlbumDetailsAct target = this.target;
        // Guards against a double unbind; target is cleared before the fields, so a repeat call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.toolbar = null;
        target.tvAlbumDetailTitle = null;
        target.rvAlbumDetail = null;
        target.swipeRefreshAlbumDetail = null;
        target.btnShuffleAll = null;
        target.selectAllCb = null;
        target.llBannerBottom = null;

        // Listeners are removed before the view references are dropped so the views no longer hold
        // objects pointing back to the activity.
        shuffleButton.setOnClickListener(null);
        shuffleButton = null;
        sortButton.setOnClickListener(null);
        sortButton = null;
        backButton.setOnClickListener(null);
        backButton = null;

        super.unbind();
    }
}
