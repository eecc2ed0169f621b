/*
 * Forwards each check change of the rounding checkbox to the activity's onCheckedChanged, which
 * redraws the preview. The binding reference is kept but not read here.
 */
package com.media.music.pservices.appwidgets;

import android.widget.CompoundButton;

class BlurCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DialogBlurActivity_ViewBinding binding;
    final DialogBlurActivity activity;

    BlurCheckedListener(DialogBlurActivity_ViewBinding binding, DialogBlurActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.onCheckedChanged(button, isChecked);
    }
}
