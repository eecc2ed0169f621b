/*
 * Links the dialog's opacity slider to its preview. Each progress change updates the activity's
 * opacity, the background alpha and the blurred preview image.
 */
package com.media.music.pservices.appwidgets;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.media.music.pservices.timing.ImageBlurHelper;

class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DialogBlurActivity activity;

    BlurSeekBarListener(DialogBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress is read as a percent: 50 gives an opacity of 0.5 and an alpha of
        // Math.round(127.5) = 128.
        this.activity.opacity = progress / 100.0f;
        this.activity.background.setAlpha(Math.round(this.activity.opacity * 255.0f));
        final ImageView previewImage = this.activity.previewImage;
        final DialogBlurActivity activity = this.activity;
        // The preview is re-rendered from the background at the size given by the first two
        // transition values.
        previewImage.setImageBitmap(ImageBlurHelper.drawableToBitmap(activity, activity.overrideEnterTransition()[0], this.activity.overrideEnterTransition()[1], this.activity.background));
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
