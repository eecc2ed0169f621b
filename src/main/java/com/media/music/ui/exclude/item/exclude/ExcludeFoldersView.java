/*
 * Callbacks the presenter uses to send the loaded folder list to the screen and to report that a
 * folder action has finished.
 */
package com.media.music.ui.exclude.item.exclude;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface ExcludeFoldersView extends BaseView {
    void showFolders(List<Folder> list);

    void onFoldersExcluded();
}
