/*
 * Assigns each of BrowFolderAct's view fields from the layout once the superclass constructor has
 * bound the base activity's own, and nulls them all on unbind before handing over to the
 * superclass for its fields.
 */
package com.media.music.ui.addfromfolder.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.utility.R;

public class BrowFolderAct_ViewBinding extends BaseActivity_ViewBinding {
  private BrowFolderAct target;

  /**
   * Each lookup searches source by id and casts to the field's type; ButterKnife throws
   * IllegalStateException naming the quoted field when a required view is missing, so a layout
   * lacking any of these ids fails at bind time rather than at first use.
   */
  public BrowFolderAct_ViewBinding(BrowFolderAct target, View source) {
    super(target, source);

    this.target = target;

    // The container id comes from com.utility.R, while every other id here comes from the app
    // package's own R class.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.toolbar = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvFolders = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_folders, "field 'rvFolders'", RecyclerView.class);
    target.rvRecentFolders = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_recent_folders, "field 'rvRecentFolders'", RecyclerView.class);
    target.swipeRefreshFolders = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.swipe_refresh_folders, "field 'swipeRefreshFolders'", SwipeRefreshLayout.class);
    // ivNoFolders and tvNoFolders are bound to the generic no-data ids iv_no_data and tv_no_data.
    target.ivNoFolders = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.iv_no_data, "field 'ivNoFolders'", ImageView.class);
    target.llAdsContainerEmptyFolder = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyFolder'", LinearLayout.class);
    target.tvNoFolders = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_no_data, "field 'tvNoFolders'", TextView.class);
    target.frTreeFolder = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.fr_tree_folder, "field 'frTreeFolder'", FrameLayout.class);
    target.frfolderDetail = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.fr_folder_details, "field 'frfolderDetail'", FrameLayout.class);
    target.swShowRoot = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.btn_show_root, "field 'swShowRoot'", SwitchCompat.class);
    // rootOnAccess is bound to the box_search view, and only as a plain View.
    target.rootOnAccess = Utils.findRequiredView(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.box_search, "field 'rootOnAccess'");
    target.llBannerBottom = Utils.findRequiredViewAsType(source, com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_banner_bottom2, "field 'llBannerBottom'", LinearLayout.class);
  }

  /**
   * Clears the target reference first so a second unbind throws instead of running twice, then
   * nulls every field so the activity no longer holds views, and calls super last for the base
   * bindings.
   */
  @Override
  public void unbind() {
    BrowFolderAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.toolbar = null;
    target.rvFolders = null;
    target.rvRecentFolders = null;
    target.swipeRefreshFolders = null;
    target.ivNoFolders = null;
    target.llAdsContainerEmptyFolder = null;
    target.tvNoFolders = null;
    target.frTreeFolder = null;
    target.frfolderDetail = null;
    target.swShowRoot = null;
    target.rootOnAccess = null;
    target.llBannerBottom = null;

    super.unbind();
  }
}
