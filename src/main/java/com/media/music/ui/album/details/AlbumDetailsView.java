/*
 * Contract for the album song screen: song action callbacks plus showSongs to receive a loaded
 * list.
 */
package com.media.music.ui.album.details;

import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseView;
import com.media.music.ui.songs.SongActionListener;

import java.util.List;

public interface AlbumDetailsView extends BaseView, SongActionListener {
    void showSongs(List<Song> songs);
}
