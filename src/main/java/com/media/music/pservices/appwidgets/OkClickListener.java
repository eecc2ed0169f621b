/*
 * Routes taps on the OK button to the activity's onClickOk. Extending ButterKnife's
 * DebouncingOnClickListener makes it ignore taps that arrive in quick succession.
 */
package com.media.music.pservices.appwidgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OkClickListener extends DebouncingOnClickListener {
    final DialogBlurActivity_ViewBinding binding;
    final DialogBlurActivity activity;

    OkClickListener(DialogBlurActivity_ViewBinding binding, DialogBlurActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClickOk();
    }
}
