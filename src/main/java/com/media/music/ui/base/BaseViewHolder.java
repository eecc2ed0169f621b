/*
 * RecyclerView holder base: bindAlbum records the item position, then calls the subclass's
 * clearViews to reset its views.
 */
package com.media.music.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindAlbum(int position) {
        this.position = position;
        clearViews();
    }

    protected abstract void clearViews();
}
