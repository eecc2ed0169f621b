/*
 * Callbacks for an album row: open its popup menu at a position, or play it.
 */
package com.media.music.ui.album.list;

import android.view.View;

import com.media.music.data.models.Album;

public interface AlbumItemListener {

    void showAlbumMenu(View view, Album album, int position);

    void playAlbum(Album album);
}
