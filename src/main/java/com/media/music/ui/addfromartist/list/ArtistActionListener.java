/*
 * Callbacks an artist list raises: a plain artist tap, and a menu tap with its position.
 */
package com.media.music.ui.addfromartist.list;

import android.view.View;

import com.media.music.data.models.Artist;

public interface ArtistActionListener {
    void onArtistMenuClicked(View v, Artist artist, int position);
    void onArtistClicked(Artist artist);
}
