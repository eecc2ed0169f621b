/*
 * Single-click handler for one album row. It passes the row's album to the listener held by the
 * holder's adapter and does nothing when that listener is null.
 */
package com.media.music.ui.addfromalbum.list;

import android.view.View;

import com.media.music.data.models.Album;
import com.media.music.utils.AbstractClickListener;

class AlbumItemClickListener extends AbstractClickListener {
   final AlbumAdapter.ViewHolder holder;
   final Album album;
    AlbumItemClickListener(AlbumAdapter.ViewHolder holder, Album album) {
        this.holder = holder;
        this.album = album;
    }

    @Override
    public void onSingleClick(View v) {
        if(holder.adapter.listener != null){
            holder.adapter.listener.onAlbumSelected(album);
        }
    }
}
