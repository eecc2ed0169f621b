/*
 * View contract for the player screen: it receives playlists to show and a drawable resource id
 * for the background.
 */
package com.media.music.ui.player;

import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface PlayerMvpView extends BaseView {

    void showPlaylists(List<Playlist> playlists);

    void showBackground(int drawableId);
}
