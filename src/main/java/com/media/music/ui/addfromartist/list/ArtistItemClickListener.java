/*
 * Handles a tap on one artist row by passing that row's artist to the adapter's listener. Taps are
 * ignored while the adapter has no listener.
 */
package com.media.music.ui.addfromartist.list;

import android.view.View;

import com.media.music.data.models.Artist;
import com.media.music.utils.AbstractClickListener;

class ArtistItemClickListener extends AbstractClickListener {
    final ArtistAdapter.ViewHolder holder;
    final Artist artist;

    ArtistItemClickListener(ArtistAdapter.ViewHolder holder, Artist artist) {
        this.holder = holder;
        this.artist = artist;
    }

    @Override
    public void onSingleClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onArtistClicked(artist);
        }
    }
}
