package com.media.music.ui.editor;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.utils.MusicUtils;

import java.util.ArrayList;

/**
 * Asks for the name and the kind of the cut file. Save sends the name as the message's obj and the
 * kind (a spinner position, see the FILE_KIND constants) as its arg1.
 */
public class FileSaveDialog extends Dialog {

    /**
     * File kinds, in the order RingtoneTypeList lists them in the spinner.
     */
    public static final int FILE_KIND_MUSIC = 0;
    public static final int FILE_KIND_ALARM = 1;
    public static final int FILE_KIND_NOTIFICATION = 2;
    public static final int FILE_KIND_RINGTONE = 3;

    @BindView(R.id.ringtone_type)
    Spinner mTypeSpinner;
    @BindView(R.id.filename)
    EditText mFilename;
    @BindView(R.id.btnClear)
    ImageButton btnClear;

    private final Context context;
    private final Message mResponse;
    private final String mOriginalName;
    private final ArrayList<String> mTypeArray;
    private int mPreviousSelection;

    public FileSaveDialog(Context context, String originalName, Message response) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_file_save);
        this.context = context;
        mTypeArray = new RingtoneTypeList(this, context);
        mOriginalName = originalName;
        mResponse = response;
        ButterKnife.bind(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, mTypeArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTypeSpinner.setAdapter(adapter);
        // A cut is most often made for a ringtone, so that kind is preselected.
        mTypeSpinner.setSelection(FILE_KIND_RINGTONE);
        mPreviousSelection = FILE_KIND_RINGTONE;
        setFilenameFromName(false);
    }

    /**
     * The name is the original name followed by the kind, e.g. "Song Ringtone". With onlyIfNotEdited
     * a name the user has typed is kept when the kind changes.
     */
    private void setFilenameFromName(boolean onlyIfNotEdited) {
        if (onlyIfNotEdited) {
            String expectedText = mOriginalName + " " + mTypeArray.get(mPreviousSelection);
            if (!expectedText.contentEquals(mFilename.getText())) {
                return;
            }
        }
        int newSelection = mTypeSpinner.getSelectedItemPosition();
        mFilename.setText(mOriginalName + " " + mTypeArray.get(newSelection));
        mPreviousSelection = newSelection;
    }

    @OnItemSelected(R.id.ringtone_type)
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setFilenameFromName(true);
    }

    /**
     * The clear button shows only while there is a name to clear.
     */
    @OnTextChanged(R.id.filename)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        btnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Both the clear button and the save button come here: the clear button empties the name, the
     * save button sends the name and kind and closes the dialog. An empty name is not sent.
     */
    @OnClick({R.id.btnClear, R.id.save})
    public void onSave(View view) {
        if (view.getId() == R.id.btnClear) {
            mFilename.setText("");
            return;
        }
        String name = mFilename.getText().toString().trim();
        if (name.isEmpty()) {
            MusicUtils.showToastFromResource(context, R.string.msg_file_name_empty);
            return;
        }
        mResponse.obj = name;
        mResponse.arg1 = mTypeSpinner.getSelectedItemPosition();
        mResponse.sendToTarget();
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancel(View view) {
        dismiss();
    }
}
