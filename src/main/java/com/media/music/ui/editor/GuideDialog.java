/*
 * Untitled editor guide dialog with a transparent window, whose checkbox toggles a stored
 * hide-guide flag in TipPreferences. The constructor sets up the window, binds views, paints the
 * theme gradient and sets the checkbox from the stored flag. The back and close buttons dismiss
 * it.
 */
package com.media.music.ui.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.MusicUtils;

public class GuideDialog extends Dialog {

    @BindView(R.id.check_show)
    CheckBox mCheckButton;

    private Context context;
    /**
     * When isChoose is true the checkbox is hidden, but it is still set from the stored flag.
     */
    public GuideDialog(Context context, boolean isChoose) {
        super(context);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_guide_editor);
        // Binding must come after setContentView so the views can be found; mCheckButton is used
        // just below.
        ButterKnife.bind(this);

        // Assigned before applyBackground, which reads this field to build the gradient.
        this.context = context;

        applyBackground(findViewById(com.utility.R.id.container));

        if (isChoose) mCheckButton.setVisibility(View.GONE);

        boolean isHidden = TipPreferences.isGuideHidden(this.context);
        mCheckButton.setChecked(isHidden);
    }

    protected void applyBackground(View mainView) {
        if (mainView != null) {
            ThemeInfo selectedTheme = ThemeManager.getInstance().getSelectedTheme();
            mainView.setBackground(MusicUtils.createGradientDrawable(context, selectedTheme.leftColor, selectedTheme.rightColor));
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_close})
    public void onCancel(View view) {
        dismiss();
    }

    @OnClick(R.id.fakeMask)
    public void onFakeView(View view) {

    }

    @OnClick(R.id.check_show)
    public void onCheck(View view) {
        // Reads the stored flag, writes its inverse and reads it back, so the box shows the stored
        // state rather than the click's own toggle.
        boolean isHidden = TipPreferences.isGuideHidden(context);
        if (isHidden) TipPreferences.setGuideHidden(context, false);
        else TipPreferences.setGuideHidden(context, true);
        mCheckButton.setChecked(TipPreferences.isGuideHidden(context));
    }
}
