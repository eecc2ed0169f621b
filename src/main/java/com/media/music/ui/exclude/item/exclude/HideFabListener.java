/*
 * When the hide animation ends, sets the fragment's floating button to GONE, so the faded button
 * no longer takes taps or layout space.
 */
package com.media.music.ui.exclude.item.exclude;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideFabListener extends AnimatorListenerAdapter {
    final FabScrollListener parent;

    HideFabListener(FabScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        parent.fragment.fab.setVisibility(View.GONE);
    }
}
