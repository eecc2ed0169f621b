package com.media.music.ui.songs;

import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseView;

import java.util.List;

/**
 * View of the songs screen.
 */
public interface SongsView extends BaseView, SongActionListener {

    /**
     * Update alphabetical index state based on current song list
     */
    void updateAlphabetIndex();

    /**
     * Show a list of songs
     *
     * @param songs The list of songs to display
     */
    void showSongs(List<Song> songs);

    /**
     * Stop refreshing animation
     */
    void stopRefreshing();

}
