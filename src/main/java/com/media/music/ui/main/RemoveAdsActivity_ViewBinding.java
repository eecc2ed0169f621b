/*
 * Binds RemoveAdsActivity's toolbar, container and video button, and wires both option buttons to
 * click listeners, after BaseActivity_ViewBinding has bound the base fields. unbind clears this
 * class's fields and listeners first, then hands off to the base unbind.
 */
package com.media.music.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity_ViewBinding;

public class RemoveAdsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemoveAdsActivity target;

  private View videoClickView;
  private View payClickView;

  public RemoveAdsActivity_ViewBinding(RemoveAdsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbarChangeTheme = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarChangeTheme'", Toolbar.class);
    // The container lookup uses the utility library's id, matching the field's annotation.
    target.container = Utils.findRequiredView(source, com.utility.R.id.container, "field 'container'");
    view = Utils.findRequiredView(source, R.id.bt_choice_view_video, "field 'tvOptionVideo' and method 'btViewVideoClick'");
    target.tvOptionVideo = Utils.castView(view, R.id.bt_choice_view_video, "field 'tvOptionVideo'", TextView.class);
    videoClickView = view;
    view.setOnClickListener(new ViewVideoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_choice_pay, "method 'btPayClick'");
    payClickView = view;
    view.setOnClickListener(new PayClickListener(this, target));
  }

  @Override
  public void unbind() {
    RemoveAdsActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarChangeTheme = null;
    target.container = null;
    target.tvOptionVideo = null;

    videoClickView.setOnClickListener(null);
    videoClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;

    // The base unbind runs last, so the base bindings are released after this class's own.
    super.unbind();
  }
}
