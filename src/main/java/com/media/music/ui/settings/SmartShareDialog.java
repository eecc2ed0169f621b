/*
 * Declares the dialog's key text field and its OK and Cancel handlers, which the generated binding
 * fills in and wires to the buttons.
 */
package com.media.music.ui.settings;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class SmartShareDialog extends DialogFragment {

    @BindView(R.id.tv_key_smart_share)
    EditText tv_key_smart_share;

    @OnClick(R.id.btn_cancel)
    public void onClickCancel() {
        throw null;
    }

    @OnClick(R.id.btn_ok)
    public void onclickOk() {
        throw null;
    }

}
