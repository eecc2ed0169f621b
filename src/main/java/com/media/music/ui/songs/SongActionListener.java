/*
 * Declares the callbacks a song row sends to its host: a tap, a menu request anchored on a view,
 * and a data change notice. SongsFragment implements all three through SongsView.
 */
package com.media.music.ui.songs;

import android.view.View;

import com.media.music.data.models.Song;

/**
 * Callbacks for song list items.
 */
public interface SongActionListener {

    /**
     * Called when a song is clicked
     *
     * @param song     The clicked song
     * @param position The position of the clicked song
     */
    void onSongClick(Song song, int position);

    /**
     * Called when a song's menu is requested
     *
     * @param holderView The anchor view for the popup menu
     * @param song       The song associated with the menu
     * @param position   The position of the song
     */
    void onSongMenuClick(View holderView, Song song, int position);

    /**
     * SongsFragment handles this by calling SongListHelper.attachListener.
     */
    void onDataChanged();
}
