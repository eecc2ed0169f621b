/*
 * Connects ChooseTimeToHideSongDialog to its inflated layout. The constructor looks up each
 * required view, assigns the dialog's bound fields and gives each clickable view its own listener
 * instance. Every view that gets a listener is also kept in a field so that unbind can detach it
 * later. unbind clears the dialog's fields and those listeners, and it can succeed only once per
 * binding.
 */
package com.media.music.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class ChooseTimeToHideSongDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ChooseTimeToHideSongDialog target;

  private View rdOtherView;
  private View etOtherView;
  private View rdOption1View;
  private View rdOption2View;
  private View rdOption3View;
  private View rdOption4View;
  private View rdOption5View;
  private View btnOkView;
  private View btnCancelView;
  private View btnCloseView;

  public ChooseTimeToHideSongDialog_ViewBinding(ChooseTimeToHideSongDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field or method in that error.
    target.radioGroupOption = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroupOption'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rd_other, "field 'rd_other' and method 'onOptionOther'");
    target.rd_other = Utils.castView(view, R.id.rd_other, "field 'rd_other'", RadioButton.class);
    rdOtherView = view;
    view.setOnClickListener(new ChooseTimeOtherOptionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.et_orther, "field 'et_other' and method 'onClickEdit'");
    target.et_other = Utils.castView(view, R.id.et_orther, "field 'et_other'", EditText.class);
    etOtherView = view;
    view.setOnClickListener(new ChooseTimeEditClickListener(this, target));
    // The five preset views get separate listener instances but are not assigned to single dialog
    // fields here; the dialog reaches them through listRadioButton below.
    view = Utils.findRequiredView(source, R.id.rd_option_1, "method 'onOptionChoose'");
    rdOption1View = view;
    view.setOnClickListener(new ChooseTimeOptionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rd_option_2, "method 'onOptionChoose'");
    rdOption2View = view;
    view.setOnClickListener(new ChooseTimeOptionClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.rd_option_3, "method 'onOptionChoose'");
    rdOption3View = view;
    view.setOnClickListener(new ChooseTimeOptionClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.rd_option_4, "method 'onOptionChoose'");
    rdOption4View = view;
    view.setOnClickListener(new ChooseTimeOptionClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.rd_option_5, "method 'onOptionChoose'");
    rdOption5View = view;
    view.setOnClickListener(new ChooseTimeOptionClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickFinish'");
    btnOkView = view;
    view.setOnClickListener(new ChooseTimeFinishClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickFinish'");
    btnCancelView = view;
    view.setOnClickListener(new ChooseTimeFinishClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickFinish'");
    btnCloseView = view;
    view.setOnClickListener(new ChooseTimeFinishClickListener(this, target));
    // Built from the same five views in option 1 to 5 order, which applySelectedDuration relies on
    // when it checks a preset by index.
    target.listRadioButton = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rd_option_1, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_2, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_3, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_4, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_5, "field 'listRadioButton'", RadioButton.class));
  }

  @Override
  public void unbind() {
    ChooseTimeToHideSongDialog target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroupOption = null;
    target.rd_other = null;
    target.et_other = null;
    target.listRadioButton = null;

    // Listeners are detached before their views are dropped, so later clicks cannot reach a dialog
    // whose fields are now null.
    rdOtherView.setOnClickListener(null);
    rdOtherView = null;
    etOtherView.setOnClickListener(null);
    etOtherView = null;
    rdOption1View.setOnClickListener(null);
    rdOption1View = null;
    rdOption2View.setOnClickListener(null);
    rdOption2View = null;
    rdOption3View.setOnClickListener(null);
    rdOption3View = null;
    rdOption4View.setOnClickListener(null);
    rdOption4View = null;
    rdOption5View.setOnClickListener(null);
    rdOption5View = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
