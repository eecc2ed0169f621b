/*
 * View contract through which the artist songs presenter shows songs, reports added songs and
 * turns the added-message toast on or off.
 */
package com.media.music.ui.addfromartist.details;

import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface ArtistDetailsView extends BaseView{
    void showSongs(List<Song> songList);

    void onSongsAdded();

    void setShowAddedMessage(boolean showAddedMessage);
}
