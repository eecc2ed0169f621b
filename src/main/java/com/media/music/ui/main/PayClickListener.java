/*
 * Forwards a debounced click to btPayClick on the RemoveAdsActivity captured at construction, so
 * quick repeat taps on the pay button trigger it only once.
 */
package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayClickListener extends DebouncingOnClickListener {
    final RemoveAdsActivity_ViewBinding binding;
    final RemoveAdsActivity activity;

    PayClickListener(RemoveAdsActivity_ViewBinding removeAdsActivity_ViewBinding, RemoveAdsActivity removeAdsActivity) {
        super();
        this.binding = removeAdsActivity_ViewBinding;
        this.activity = removeAdsActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.btPayClick();
    }
}
