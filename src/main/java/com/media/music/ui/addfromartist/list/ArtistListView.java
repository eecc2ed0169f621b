/*
 * Contract the presenter drives: show an artist list, react to sort changes, receive artist
 * actions.
 */
package com.media.music.ui.addfromartist.list;

import com.media.music.data.models.Artist;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface ArtistListView extends BaseView, ArtistActionListener {
    void showArtists(List<Artist> artists);
    void onSortChanged();
}
