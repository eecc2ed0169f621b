/*
 * Handles a tap on an artist row by passing that row's artist to the listener of the adapter that
 * owns the holder, and does nothing when no listener is set.
 */
package com.media.music.ui.artist.list;

import android.view.View;

import com.media.music.data.models.Artist;
import com.media.music.utils.AbstractClickListener;

class ArtistClickListener extends AbstractClickListener {
  final ArtistAdapter.ViewHolder holder;
  final Artist artist;

  ArtistClickListener(ArtistAdapter.ViewHolder holder, Artist artist) {
    this.holder = holder;
    this.artist = artist;
  }

  @Override
  public void onSingleClick(View v) {
    if (holder.getArtistAdapter().listener != null) {
      holder.getArtistAdapter().listener.onArtistClick(artist);
    }
  }
}
