/*
 * On downward scroll, slides the floating button down by its own height while fading it out; on
 * upward scroll, moves it back fully opaque, each over 300 ms. The attached animator listeners
 * then set the button GONE or VISIBLE.
 */
package com.media.music.ui.exclude.item.exclude;

import com.media.music.ui.custom.RecyclerScrollListener;

class FabScrollListener extends RecyclerScrollListener {
    final ExcludeFoldersFragment fragment;

    FabScrollListener(ExcludeFoldersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollDown() {
        fragment.fab.animate().translationY(fragment.fab.getHeight()).alpha(0.0f).setDuration(300L).setListener(new HideFabListener(this));
    }

    @Override
    public void onScrollUp() {
        fragment.fab.animate().translationY(0.0f).alpha(1.0f).setDuration(300L).setListener(new ShowFabListener(this));
    }
}
