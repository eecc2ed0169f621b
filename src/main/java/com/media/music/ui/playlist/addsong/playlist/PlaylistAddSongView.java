/*
 * Callbacks the presenter uses to show candidate songs, set the title and report a finished save.
 */
package com.media.music.ui.playlist.addsong.playlist;

import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface PlaylistAddSongView extends BaseView {
    void showSongs(List<Song> songList);

    void setTitle(String s);

    void onSongsAdded();
}
