/*
 * A playlist list screen that receives the playlists to display and also handles row and menu
 * clicks.
 */
package com.media.music.ui.playlist.list;

import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface PlaylistListView extends BaseView, PlaylistItemCallback {
    void showPlaylists(List<Playlist> playlists);
}
