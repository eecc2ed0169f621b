/*
 * A dialog for picking a duration, either one of five presets (3, 5, 10, 15 or 30 seconds) or a
 * custom number of seconds typed into a field, which it saves in milliseconds through
 * AppPreferences. onCreateDialog inflates the layout, binds the views, loads the stored value and
 * shows it as a checked preset or as text under the custom option. Each click handler keeps
 * selectedDuration in step with the visible choice. onClickFinish checks a custom entry, saves it,
 * tags the OK view with the value and notifies the optional listener before dismissing.
 */
package com.media.music.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.prefs.AppPreferences;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.util.List;

public class ChooseTimeToHideSongDialog extends DialogFragment {

    @BindView(R.id.et_orther)
    EditText et_other;
    @BindView(R.id.radio_group)
    RadioGroup radioGroupOption;
    @BindView(R.id.rd_other)
    RadioButton rd_other;

    @BindViews({R.id.rd_option_1, R.id.rd_option_2, R.id.rd_option_3, R.id.rd_option_4, R.id.rd_option_5})
    List<RadioButton> listRadioButton;

    /**
     * Optional callback that onClickFinish calls for OK, cancel and close; on OK the clicked
     * view's tag carries the saved duration.
     */
    private View.OnClickListener chooseListener;
    /**
     * Chosen duration in milliseconds, loaded from preferences in onCreateDialog and then replaced
     * by each preset click or by a valid custom entry on OK.
     */
    private long selectedDuration = 0;

    public void setOnChooseListener(View.OnClickListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * Tapping the custom field selects the custom option and clears the preset group, so only one
     * choice appears selected.
     */
    @OnClick(R.id.et_orther)
    public void onClickEdit() {
        rd_other.setChecked(true);
        radioGroupOption.clearCheck();
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel, R.id.btn_close})
    public void onClickFinish(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // A custom choice needs a positive whole number of seconds; empty or non-positive
                // input shows an error toast and breaks out before saving, so the dialog stays
                // open.
                if (rd_other.isChecked()) {
                    if (TextUtils.isEmpty(et_other.getText().toString()) || Long.valueOf(et_other.getText().toString()) <= 0) {
                        MusicUtils.showToastFromResource(getActivity(), R.string.msg_error_input);
                        break;
                    }
                }
                // Typed seconds become milliseconds, so 45 gives 45000; a preset choice keeps the
                // value its click already set.
                if (rd_other.isChecked() && !TextUtils.isEmpty(et_other.getText().toString())) {
                    selectedDuration = Long.valueOf(et_other.getText().toString()) * 1000;
                }
                AppPreferences.setDurationHideSong(getActivity(), selectedDuration);
                if (chooseListener != null) {
                    // The tag lets the listener read the saved duration, as a boxed Long, from the
                    // same view it receives.
                    v.setTag(selectedDuration);
                    chooseListener.onClick(v);
                }
                dismiss();
                break;
            // Close and cancel notify the listener without saving or tagging the view, so the
            // stored preference is left as it was.
            case R.id.btn_close:
                if (chooseListener != null) {
                    chooseListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                if (chooseListener != null) {
                    chooseListener.onClick(v);
                }
                dismiss();
                break;
        }
    }

    @OnClick({R.id.rd_option_1, R.id.rd_option_2, R.id.rd_option_3, R.id.rd_option_4, R.id.rd_option_5})
    public void onOptionChoose(View v) {
        // Picking a preset drops any custom selection and text and hides the keyboard, so the two
        // inputs never show different choices.
        if (rd_other.isChecked()) {
            rd_other.setChecked(false);
        }
        et_other.setText("");
        et_other.clearFocus();
        UtilsLib.showOrHideKeyboard(getActivity(), false);
        switch (v.getId()) {
            // Preset values are milliseconds, so 3000 is 3 seconds, which matches the division by
            // 1000 in applySelectedDuration.
            case R.id.rd_option_1:
                selectedDuration = 3000;
                break;
            case R.id.rd_option_2:
                selectedDuration = 5000;
                break;
            case R.id.rd_option_3:
                selectedDuration = 10000;
                break;
            case R.id.rd_option_4:
                selectedDuration = 15000;
                break;
            case R.id.rd_option_5:
                selectedDuration = 30000;
                break;
        }
    }

    @OnClick(R.id.rd_other)
    public void onOptionOther() {
        // Selecting the custom option clears the presets, then focuses the field and raises the
        // keyboard for typing.
        rd_other.setChecked(true);
        radioGroupOption.clearCheck();
        showKeyboard(et_other);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_choose_time_hide_song, null);
        // Binding must run before the next lines, because they read the bound radio buttons and
        // field.
        ButterKnife.bind(this, content);
        selectedDuration = AppPreferences.getDurationHideSong(getActivity());
        applySelectedDuration(selectedDuration);

        // Any of these IME actions only hides the keyboard; returning false leaves the editor's
        // default handling of the action in place.
        et_other.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_GO) {
                UtilsLib.showOrHideKeyboard(getActivity(),false);
            }
            return handled;
        });

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // Passing false means the content is not wrapped in a scroll view.
        builder.customView(content, false);
        return builder.build();
    }

    public void showKeyboard(View view) {
        // Focus the field
        if (view.requestFocus()) {
            // Show the keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void applySelectedDuration(long duration) {
        // A stored 0 shows the first preset checked, but selectedDuration stays 0 until a preset
        // is clicked.
        if (duration == 0) {
            et_other.setText("");
            // Indexes 0 to 4 follow the order of the @BindViews ids, option 1 through option 5.
            listRadioButton.get(0).setChecked(true);
        } else if (duration == 3000) {
            listRadioButton.get(0).setChecked(true);
        } else if (duration == 5000) {
            listRadioButton.get(1).setChecked(true);
        } else if (duration == 10000) {
            listRadioButton.get(2).setChecked(true);
        } else if (duration == 15000) {
            listRadioButton.get(3).setChecked(true);
        } else if (duration == 30000) {
            listRadioButton.get(4).setChecked(true);
        } else {
            String strTime = String.valueOf(duration / 1000);
            rd_other.setChecked(true);
            et_other.setText(strTime);
            et_other.setSelection(strTime.length());
        }
    }
}
