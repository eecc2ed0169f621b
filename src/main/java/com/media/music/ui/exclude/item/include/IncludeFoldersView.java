/*
 * Callbacks the presenter uses to hand over a folder list to display and to confirm that folders
 * were excluded.
 */
package com.media.music.ui.exclude.item.include;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.BaseView;

import java.util.List;

public interface IncludeFoldersView extends BaseView {
    void showFolders(List<Folder> folders);

    void onFolderHidden();
}
