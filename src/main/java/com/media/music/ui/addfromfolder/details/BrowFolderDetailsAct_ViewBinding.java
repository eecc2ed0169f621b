/*
 * Fills BrowFolderDetailsAct's bound view fields from a root view by id, as ButterKnife's binding
 * class for that activity, and clears them on unbind. Each lookup is required, so a missing id or
 * a wrong view type fails at bind time with the field name in the message. container is looked up
 * through the utility library's R, and the other fields through the app's R.
 */
package com.media.music.ui.addfromfolder.details;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.utility.R;

public class BrowFolderDetailsAct_ViewBinding extends BaseActivity_ViewBinding {
  private BrowFolderDetailsAct target;

  public BrowFolderDetailsAct_ViewBinding(BrowFolderDetailsAct target, View source) {
    // The base binding fills the superclass's fields first.
    super(target, source);

    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.toolbar = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar_top, "field 'toolbar'", Toolbar.class);
    target.tvFolderDetailTitle = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_folder_detail_title, "field 'tvFolderDetailTitle'", TextView.class);
    target.rvFolderDetail = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_folder_detail, "field 'rvFolderDetail'", RecyclerView.class);
    target.swipeRefreshFolderDetail = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.swipe_refresh_folder_detail, "field 'swipeRefreshFolderDetail'", SwipeRefreshLayout.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_banner_bottom2, "field 'llBannerBottom'", RelativeLayout.class);
    target.ivPlMore = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ib_pl_detail_more, "field 'ivPlMore'", ImageView.class);
    target.selectAllCb = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.cb_item_song_selected, "field 'selectAllCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BrowFolderDetailsAct target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.toolbar = null;
    target.tvFolderDetailTitle = null;
    target.rvFolderDetail = null;
    target.swipeRefreshFolderDetail = null;
    target.llBannerBottom = null;
    target.ivPlMore = null;
    target.selectAllCb = null;

    // This class's fields are nulled before the base class clears its own.
    super.unbind();
  }
}
