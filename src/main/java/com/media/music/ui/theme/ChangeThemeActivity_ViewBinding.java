/*
 * Assigns the activity's toolbar, banner container, root container and theme grid from the
 * inflated layout after the base binding has bound its own fields, and clears them again on
 * unbind. Each lookup is required, so a layout missing one of these ids fails at bind time rather
 * than later.
 */
package com.media.music.ui.theme;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity_ViewBinding;

public class ChangeThemeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeThemeActivity target;

  public ChangeThemeActivity_ViewBinding(ChangeThemeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarChangeTheme = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarChangeTheme'", Toolbar.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
    // The root container id comes from the utility module's resources, matching the activity's
    // annotation.
    target.container = Utils.findRequiredView(source, com.utility.R.id.container, "field 'container'");
    target.rvThemes = Utils.findRequiredViewAsType(source, R.id.rv_themes, "field 'rvThemes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeThemeActivity target = this.target;
    // A second unbind is rejected; target is nulled before the fields, marking the binding as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarChangeTheme = null;
    target.llBannerBottom = null;
    target.container = null;
    target.rvThemes = null;

    super.unbind();
  }
}
