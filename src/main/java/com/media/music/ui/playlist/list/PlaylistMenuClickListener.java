/*
 * Forwards a click on a playlist row's menu control to the adapter's listener, passing the
 * playlist that was bound to that row.
 */
package com.media.music.ui.playlist.list;

import android.view.View;

import com.media.music.data.models.Playlist;
import com.media.music.utils.AbstractClickListener;

class PlaylistMenuClickListener extends AbstractClickListener {
    final PlaylistAdapter.ViewHolder holder;
    final Playlist playlist;

    PlaylistMenuClickListener(PlaylistAdapter.ViewHolder holder, Playlist playlist){
        this.holder = holder;
        this.playlist = playlist;
    }
    @Override
    public void onSingleClick(View view) {
        // The listener is read at click time, so clicks that arrive before a listener is set are
        // ignored.
        if(holder.adapter.listener != null){
            holder.adapter.listener.onPlaylistMenuClick(playlist);
        }
    }
}
