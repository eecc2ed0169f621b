/*
 * Callbacks the presenter uses to show a loaded folder and to report that songs were saved.
 */
package com.media.music.ui.addfromfolder.details;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.BaseView;

public interface FolderDetailsView extends BaseView {
    void showFolder(Folder folder);

    void onSongsAdded();
}
