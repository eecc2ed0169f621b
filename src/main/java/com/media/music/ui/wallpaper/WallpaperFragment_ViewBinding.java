/*
 * Wires the wallpaper fragment's layout to its fields and click handlers, and later undoes that
 * wiring. The constructor looks up each required view in the inflated source, assigns the typed
 * fields on the fragment, and installs one debounced listener per clickable view, keeping those
 * views in its own fields. unbind reverses this once: it nulls the fragment's fields, detaches
 * every listener it set and then lets the base binding clean up.
 */
package com.media.music.ui.wallpaper;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;

public class WallpaperFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WallpaperFragment target;

  private View viewWallpaperBack;

  private View viewNextBg;

  private View viewPreBg;

  private View viewSetWallpaper;

  private View viewRootContainer;

  @UiThread
  public WallpaperFragment_ViewBinding(final WallpaperFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has the wrong type, and
    // the quoted text names the field or method in that error.
    target.viewPaperWallpaper = Utils.findRequiredViewAsType(source, R.id.view_paper_wallpaper, "field 'viewPaperWallpaper'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_pre_bg, "field 'ivPreBg' and method 'onPrevWallpaper'");
    target.ivPreBg = Utils.castView(view, R.id.iv_pre_bg, "field 'ivPreBg'", AppCompatImageView.class);
    viewPreBg = view;
    view.setOnClickListener(new WallpaperPrevClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_next_bg, "field 'ivNextBg' and method 'onNextWallpaper'");
    target.ivNextBg = Utils.castView(view, R.id.iv_next_bg, "field 'ivNextBg'", AppCompatImageView.class);
    viewNextBg = view;
    view.setOnClickListener(new WallpaperNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_set_wallpaper, "field 'btnSetWallpaper' and method 'onSetWallpaper'");
    target.btnSetWallpaper = Utils.castView(view, R.id.btn_set_wallpaper, "field 'btnSetWallpaper'", AppCompatButton.class);
    viewSetWallpaper = view;
    view.setOnClickListener(new WallpaperSetClickListener(this, target));
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
    // The back arrow and root container are kept only for their listeners and get no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.iv_wallpaper_back, "method 'onBack'");
    viewWallpaperBack = view;
    view.setOnClickListener(new WallpaperBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    viewRootContainer = view;
    view.setOnClickListener(new WallpaperFakeClickListener(this, target));
  }

  @Override
  public void unbind() {
    WallpaperFragment target = this.target;
    // Guards against a second unbind. The target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPaperWallpaper = null;
    target.ivPreBg = null;
    target.ivNextBg = null;
    target.btnSetWallpaper = null;
    target.llBannerBottom = null;

    // Removing the listeners stops the views from keeping the fragment reachable through them.
    viewPreBg.setOnClickListener(null);
    viewPreBg = null;
    viewNextBg.setOnClickListener(null);
    viewNextBg = null;
    viewSetWallpaper.setOnClickListener(null);
    viewSetWallpaper = null;
    viewWallpaperBack.setOnClickListener(null);
    viewWallpaperBack = null;
    viewRootContainer.setOnClickListener(null);
    viewRootContainer = null;

    super.unbind();
  }
}
