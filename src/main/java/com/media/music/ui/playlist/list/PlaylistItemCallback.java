/*
 * Receives playlist row clicks with the row's view and position, and menu clicks with only the
 * playlist.
 */
package com.media.music.ui.playlist.list;

import android.view.View;

import com.media.music.data.models.Playlist;

public interface PlaylistItemCallback {
    void onPlaylistItemClick(View view, Playlist item, int pos);
    void onPlaylistMenuClick(Playlist playlist);
}
