package com.media.music.ui.base;

import android.view.View;
import android.view.WindowManager;

/**
 * Service activity that hosts the main tab fragments; the fragments register for playback
 * callbacks through addListener/removeListener of BaseServiceActivity.
 */
public abstract class FragmentHost extends BaseServiceActivity {

    /**
     * Index of the page last selected in the host's ViewPager.
     */
    public int statusCount = 0;

    /**
     * Called before the content view is set: the keyboard is laid over the window instead of
     * resizing the tab pages.
     */
    protected void setupWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Drops the loading token and, when no other token still holds the spinner, fades the view out
     * over 300 ms before hiding it. A null view is ignored.
     */
    protected void hideWithAnimation(final View loading, int tag) {
        if (loading == null) {
            return;
        }
        loadingTokens.remove(tag);
        if (!loadingTokens.isEmpty()) {
            return;
        }
        loading.animate().alpha(0f).setDuration(300L).withEndAction(() -> {
            loading.setVisibility(View.GONE);
            loading.setAlpha(1f);
            loadingVisible = false;
        });
    }
}
