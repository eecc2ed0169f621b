/*
 * Album item callbacks: a click carrying its view and position, or an album selection.
 */
package com.media.music.ui.addfromalbum.list;

import android.view.View;

import com.media.music.data.models.Album;

public interface AlbumItemListener {
    void onItemClick(View view, Album album, int position);

    void onAlbumSelected(Album album);
}
