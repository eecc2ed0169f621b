/*
 * Binds GuideDialog's checkbox and sets click listeners on four views, then removes them on
 * unbind. The checkbox goes to onCheck, back and close both go to onCancel, and the fakeMask view
 * gets its own listener.
 */
package com.media.music.ui.editor;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class GuideDialog_ViewBinding implements Unbinder {
  private GuideDialog target;

  private View checkView;

  private View backView;

  private View closeView;

  private View maskView;

  public GuideDialog_ViewBinding(final GuideDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.check_show, "field 'mCheckButton' and method 'onCheck'");
    target.mCheckButton = Utils.castView(view, R.id.check_show, "field 'mCheckButton'", CheckBox.class);
    checkView = view;
    view.setOnClickListener(new CheckBoxClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onCancel'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCancel'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.fakeMask, "method 'onFakeView'");
    maskView = view;
    view.setOnClickListener(new FakeMaskClickListener(this,target));
  }

  @Override
  public void unbind() {
    GuideDialog target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckButton = null;

    // Each listener is removed, so the views stop holding the dialog through it.
    checkView.setOnClickListener(null);
    checkView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    maskView.setOnClickListener(null);
    maskView = null;
  }
}
