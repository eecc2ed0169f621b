/*
 * Callbacks the presenter uses to drive the add-songs screen: set the title, show the candidate
 * songs and report a finished save.
 */
package com.media.music.ui.audiobook.addsong.playlist;

import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface PlaylistAddSongView extends BaseView {
    void setToolbarTitle(String title);

    void showSongs(List<Song> songs);

    void showAddSuccess();
}
