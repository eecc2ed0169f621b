/*
 * When the show animation ends, sets the fragment's floating button back to VISIBLE, undoing the
 * GONE set when the hide animation ended.
 */
package com.media.music.ui.exclude.item.exclude;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowFabListener extends AnimatorListenerAdapter {
    final FabScrollListener parent;

    ShowFabListener(FabScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        parent.fragment.fab.setVisibility(View.VISIBLE);
    }
}
