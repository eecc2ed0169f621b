/*
 * A dialog without a title, on a transparent window, that shows the audiobook guide layout and
 * closes when its cancel text is tapped.
 */
package com.media.music.ui.audiobook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class AudioBookGuideDialog extends Dialog {

    @BindView(R.id.tv_cancel) TextView tvCancel;
    private Context context;

    public AudioBookGuideDialog(Context ctx) {
        super(ctx);
        // requestWindowFeature must run before setContentView, which is why it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_guide_audiobook);
        ButterKnife.bind(this);
        this.context = ctx;
    }

    @OnClick(R.id.tv_cancel) public void onCancel(View view) {
        dismiss();
    }
}
