/*
 * Contract for a folder details screen: show a loaded folder, react once a playlist is saved, and
 * handle song actions.
 */
package com.media.music.ui.folder.details;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.BaseView;
import com.media.music.ui.songs.SongActionListener;

public interface FolderDetailsView extends BaseView, SongActionListener {


    void showFolder(Folder folder);

    void onPlaylistSaved();


}
