/*
 * Callbacks from file rows in the folder tree; AudioFragment implements both and leaves
 * onItemMenuClick empty.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import com.media.music.data.models.FileInfo;

public interface FileItemListener {

    void onItemMenuClick(View view, FileInfo model, int position);

    void onItemClick(View view, FileInfo model, int position);
}
