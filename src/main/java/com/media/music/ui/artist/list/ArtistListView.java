/*
 * What the presenter drives: an artist list or loading state, plus row callbacks.
 */
package com.media.music.ui.artist.list;

import com.media.music.data.models.Artist;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface ArtistListView extends BaseView, ArtistItemListener {

  void showArtists(List<Artist> artists);

  void showLoading();
}
