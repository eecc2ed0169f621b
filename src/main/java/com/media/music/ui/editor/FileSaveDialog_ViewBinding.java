/*
 * Connects a FileSaveDialog to its layout. It fills the spinner, filename and clear-button fields
 * and registers listener objects that pass spinner selection, filename edits and clicks on the
 * clear, save and cancel views to the dialog. Each view that gets a listener is kept, so unbind
 * can remove the same listeners and null the dialog's fields.
 */
package com.media.music.ui.editor;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class FileSaveDialog_ViewBinding implements Unbinder {
  private FileSaveDialog target;

  private View spinnerView;

  private View filenameView;

  private TextWatcher filenameWatcher;

  private View clearButtonView;

  private View saveButtonView;

  private View cancelButtonView;

  /**
   * source must contain all five ids, because findRequiredView throws when one is missing.
   */
  public FileSaveDialog_ViewBinding(final FileSaveDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ringtone_type, "field 'mTypeSpinner' and method 'onItemSelected'");
    target.mTypeSpinner = Utils.castView(view, R.id.ringtone_type, "field 'mTypeSpinner'", Spinner.class);
    spinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new TypeSpinnerListener(this,target));
    view = Utils.findRequiredView(source, R.id.filename, "field 'mFilename' and method 'onTextChanged'");
    target.mFilename = Utils.castView(view, R.id.filename, "field 'mFilename'", EditText.class);
    filenameView = view;
    // Kept in a field because removeTextChangedListener needs the same watcher instance at unbind.
    filenameWatcher = new FilenameWatcher(this,target);
    ((TextView) view).addTextChangedListener(filenameWatcher);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onSave'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageButton.class);
    clearButtonView = view;
    view.setOnClickListener(new ClearButtonClickListener(this,target));
    // Save and cancel are bound only for clicks, so no dialog field receives them.
    view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
    saveButtonView = view;
    view.setOnClickListener(new SaveClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelButtonView = view;
    view.setOnClickListener(new CancelClickListener(this,target));
  }

  @Override
  public void unbind() {
    FileSaveDialog target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are cleared first; then each stored view loses the listener the
    // constructor set on it.
    target.mTypeSpinner = null;
    target.mFilename = null;
    target.btnClear = null;

    ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
    spinnerView = null;
    ((TextView) filenameView).removeTextChangedListener(filenameWatcher);
    filenameWatcher = null;
    filenameView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
