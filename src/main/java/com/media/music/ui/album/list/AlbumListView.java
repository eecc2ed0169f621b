/*
 * View contract for the album list: sort notice, grid or list switch and album display, plus album
 * row callbacks.
 */
package com.media.music.ui.album.list;

import com.media.music.data.models.Album;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface AlbumListView extends BaseView, AlbumItemListener {
    void notifySortChanged();

    void setGridView(boolean grid);

    void showAlbums(List<Album> albums);
}
