/*
 * Binds the smart-share dialog's views. It looks up the key text field and the OK and Cancel
 * buttons, stores the field on the dialog, and gives each button a debounced listener that calls
 * the matching dialog handler. unbind may be called only once; it clears the field and detaches
 * both listeners.
 */
package com.media.music.ui.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class SmartShareDialog_ViewBinding implements Unbinder {
  private SmartShareDialog target;

  private View viewOk;

  private View viewCancel;

  public SmartShareDialog_ViewBinding(final SmartShareDialog target, View source) {
    this.target = target;

    View view;
    target.tv_key_smart_share = Utils.findRequiredViewAsType(source, R.id.tv_key_smart_share, "field 'tv_key_smart_share'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onclickOk'");
    viewOk = view;
    view.setOnClickListener(new SmartShareOkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new SmartShareCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    SmartShareDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_key_smart_share = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
