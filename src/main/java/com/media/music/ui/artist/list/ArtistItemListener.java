/*
 * Callbacks an artist row raises for a tap or its more button.
 */
package com.media.music.ui.artist.list;

import android.view.View;

import com.media.music.data.models.Artist;

public interface ArtistItemListener {

  void onArtistClick(Artist artist);

  void onArtistMoreClick(View view, Artist artist, int position);
}
