/*
 * Callbacks the presenter uses to push the screen title, the playlist list and the save result
 * back to the activity.
 */
package com.media.music.ui.audiobook.addsong.song;

import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface SongToPlaylistView extends BaseView {

    void setSubtitle(String subtitle);

    void showPlaylists(List<Playlist> playlists);

    void onSongsAdded();
}
