/*
 * A configuration dialog where the user picks an overlay opacity and rounded corners for one
 * home-screen widget, with a live preview. onCreate reads the widget id from the launching intent
 * and inflates the subclass's widget layout into the preview frame. It then paints a theme
 * gradient at the current opacity. The checkbox redraws that preview. OK stores the choice through
 * WidgetBlurStore and returns RESULT_OK with the id. Subclasses supply the layout and may react
 * once the music service is bound.
 */
package com.media.music.pservices.appwidgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.WidgetBlur;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.timing.ImageBlurHelper;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public abstract class DialogBlurActivity extends BaseActivity {
    @BindView(R.id.sb_overlay)
    SeekBar sbOverlay;
    @BindView(R.id.ckEnableRound)
    CheckBox ckEnableRound;
    @BindView(R.id.fl_prev_container)
    FrameLayout flPrevContainer;
    protected Context context;
    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no extras, and the settings are then
     * saved under that id.
     */
    protected int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    ImageView previewImage;
    GradientDrawable background;
    /**
     * A fraction from 0 to 1, turned into a 0 to 255 alpha when drawing; onCreate resets it to
     * 0.5.
     */
    float opacity = 1;
    private boolean isRound = false;

    public void saveBlurAndFinish() {
        // Stores opacity and rounding keyed by appWidgetId, replacing an earlier entry for the
        // same id.
        WidgetBlurStore.getInstance().saveBlur(this, new WidgetBlur(appWidgetId, opacity, isRound));

        DebugLog.loge("mAppWidgetId: " + appWidgetId);
        DebugLog.loge("opacity: " + opacity);

        Intent resultValue = new Intent();
        resultValue.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The result intent carries the widget id, as the app-widget configuration flow expects,
        // before the activity closes.
        setResult(RESULT_OK, resultValue);
        finish();
    }

    // Preview width, preview height and corner radius in dp.
    protected int[] overrideEnterTransition() {
        return new int[]{200, 50, 4};
    }

    @OnCheckedChanged(R.id.ckEnableRound)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Recorded first because saving reads this field, not the checkbox.
        isRound = isChecked;

        if (isRound) {
            // Rounded corners use the third preview value, converted from dp to pixels.
            background.setCornerRadius(UtilsLib.convertDPtoPixel(context, overrideEnterTransition()[2]));
        } else {
            background.setCornerRadius(0);
        }

        // Alpha is reapplied on every redraw; for opacity 0.5, Math.round(127.5) gives 128.
        background.setAlpha(Math.round(opacity * 255f));
        // Renders the gradient into a bitmap sized by the first two preview values (200 by 50 by
        // default) and shows it as the preview background.
        previewImage.setImageBitmap(ImageBlurHelper.drawableToBitmap(this, overrideEnterTransition()[0], overrideEnterTransition()[1], background));
    }

    @OnClick(R.id.btn_ok)
    public void onClickOk() {
        // With no bound service the hook runs later, from BlurServiceConnection; otherwise it runs
        // at once.
        if (MusicPlayer.service == null) {
            MusicPlayer.bindToService(this, new BlurServiceConnection(this));
        } else {
            onWidgetServiceConnected();
        }
        saveBlurAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blur_widget);
        context = this;
        ButterKnife.bind(this);
        // Syncs the checkbox with isRound, which starts false.
        ckEnableRound.setChecked(isRound);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The default keeps the id invalid when the extras lack the widget id key.
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

        }

        sbOverlay.setMax(100);
        // The seek bar range is 0 to 100 and starts at 50, matching the opacity of 0.5 set next.
        sbOverlay.setProgress(50);
        opacity = 0.5f;

        flPrevContainer.removeAllViews();
        // Inflated without attaching so that addView below can apply MATCH_PARENT params.
        View v = LayoutInflater.from(this).inflate(getLayoutId(), flPrevContainer, false);
        flPrevContainer.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Overlay on top of the preview that swallows its clicks.
        View limitedPanel = new View(this);
        flPrevContainer.addView(limitedPanel);
        limitedPanel.setOnClickListener(view -> {
        });

        View msgNoSelectedSong = v.findViewById(R.id.msg_no_selected_song);
        previewImage = v.findViewById(R.id.iv_background);

        View rlControl = v.findViewById(R.id.rl_control_music);
        // The preview always shows the playback controls rather than the no-song message.
        msgNoSelectedSong.setVisibility(View.GONE);
        rlControl.setVisibility(View.VISIBLE);

        ThemeInfo theme = ThemeManager.getInstance().getSelectedTheme();
        // The gradient runs between the selected theme's left and right colors.
        background = MusicUtils.createGradientDrawable(context,
                theme.leftColor,
                theme.rightColor);
        // Same drawing steps as onCheckedChanged, so the first preview matches the initial state.
        if (isRound) {
            background.setCornerRadius(UtilsLib.convertDPtoPixel(context, overrideEnterTransition()[2]));
        } else {
            background.setCornerRadius(0);
        }

        background.setAlpha(Math.round(opacity * 255f));
        previewImage.setImageBitmap(ImageBlurHelper.drawableToBitmap(this, overrideEnterTransition()[0], overrideEnterTransition()[1], background));
        sbOverlay.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
    }

    /**
     * Empty hook. onClickOk calls it directly when the service is already bound; otherwise
     * BlurServiceConnection calls it on connect.
     */
    protected void onWidgetServiceConnected() {
    }

    /**
     * Back is consumed without calling super, so the back key does not close the dialog;
     * saveBlurAndFinish is the shown path that finishes it.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Layout of the widget to preview. It must contain msg_no_selected_song, iv_background and
     * rl_control_music, because onCreate looks them up and uses them without null checks.
     */
    protected abstract int getLayoutId();

}
