/*
 * Forwards a debounced click to btViewVideoClick on the RemoveAdsActivity captured at
 * construction, whatever view was clicked, so quick repeat taps run it only once.
 */
package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewVideoClickListener extends DebouncingOnClickListener {
    final RemoveAdsActivity_ViewBinding binding;
    final RemoveAdsActivity activity;

    ViewVideoClickListener(RemoveAdsActivity_ViewBinding removeAdsActivity_ViewBinding, RemoveAdsActivity removeAdsActivity) {
        super();
        this.binding = removeAdsActivity_ViewBinding;
        this.activity = removeAdsActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.btViewVideoClick();
    }
}
