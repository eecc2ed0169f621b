/*
 * Callbacks the presenter calls: showPlaylist after each load, onPlaylistSaved after a copy
 * finishes, plus song actions from SongActionListener.
 */
package com.media.music.ui.playlist.details;

import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseView;
import com.media.music.ui.songs.SongActionListener;

public interface PlaylistDetailsView extends BaseView, SongActionListener {
    void showPlaylist(Playlist playlist);
    void onPlaylistSaved();
}
