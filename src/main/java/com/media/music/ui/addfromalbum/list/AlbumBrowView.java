/*
 * View contract for the album browse screen, which also takes album item events through
 * AlbumItemListener.
 */
package com.media.music.ui.addfromalbum.list;

import com.media.music.data.models.Album;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface AlbumBrowView extends BaseView , AlbumItemListener{
    void showAlbums(List<Album> albums);

    void setGridView(boolean isGridView);

    void reloadAlbums();
}
