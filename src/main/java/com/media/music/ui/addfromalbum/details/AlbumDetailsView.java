/*
 * Callbacks the presenter uses on the main thread to deliver loaded songs, the already-added flag
 * and save success.
 */
package com.media.music.ui.addfromalbum.details;

import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface AlbumDetailsView extends BaseView
{
    void onAddSuccess();
    void setSomeAdded(boolean b);
    void showSongs(List<Song> songList);
}
