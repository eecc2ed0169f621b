/*
 * View contract for one artist's songs: a list display call plus the SongActionListener callbacks.
 */
package com.media.music.ui.artist.details;

import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseView;
import com.media.music.ui.songs.SongActionListener;

import java.util.List;

public interface ArtistDetailsView extends BaseView, SongActionListener {

    void showSongs(List<Song> songs);
}
