/*
 * Connects the dialog's cancel TextView to its field and sends its clicks through
 * GuideDialogCancelListener; unbind clears the field and removes the click listener.
 */
package com.media.music.ui.audiobook;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class AudioBookGuideDialog_ViewBinding implements Unbinder {
  private AudioBookGuideDialog target;

  private View cancelView;

  public AudioBookGuideDialog_ViewBinding(final AudioBookGuideDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The view is kept apart from the field so unbind can still remove its listener after the
    // field is cleared.
    cancelView = view;
    view.setOnClickListener(new GuideDialogCancelListener(this, target));
  }

  @Override
  public void unbind() {
    AudioBookGuideDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
