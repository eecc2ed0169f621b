/*
 * Binds the single image view of a wallpaper page and clears it on unbind. Binding throws if the
 * layout lacks an AppCompatImageView with that id.
 */
package com.media.music.ui.wallpaper;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;

public class WallpaperItem_ViewBinding extends BaseFragment_ViewBinding {
  private WallpaperItem target;

  @UiThread
  public WallpaperItem_ViewBinding(WallpaperItem target, View source) {
    super(target, source);

    this.target = target;

    target.ivWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperItem target = this.target;
    // A second unbind fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWallpaper = null;

    super.unbind();
  }
}
