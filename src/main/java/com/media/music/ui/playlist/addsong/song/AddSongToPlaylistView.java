/*
 * Callbacks the presenter uses to show playlists, set the title, and report that songs were added.
 */
package com.media.music.ui.playlist.addsong.song;

import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface AddSongToPlaylistView extends BaseView {
    void showPlaylists(List<Playlist> playlists);
    void onSongsAdded();
    void showTitle(String title);
}
