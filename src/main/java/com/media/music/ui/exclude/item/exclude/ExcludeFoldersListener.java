/*
 * Handles per-row actions sent by the folder adapter. A show action passes that one folder to the
 * presenter's excludeFolders, and an info action opens a SongsIncludeExclueFragment dialog for the
 * folder in the fragment's child fragment manager.
 */
package com.media.music.ui.exclude.item.exclude;

import androidx.fragment.app.Fragment;

import com.media.music.data.models.Folder;
import com.media.music.ui.exclude.SongsIncludeExclueFragment;
import com.media.music.ui.exclude.item.FolderActionListener;

import java.util.ArrayList;
import java.util.List;

class ExcludeFoldersListener implements FolderActionListener {
    final ExcludeFoldersFragment fragment;

    ExcludeFoldersListener(ExcludeFoldersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderShow(int position, Folder folder) {
        // The presenter accepts only lists, so the single tapped folder is wrapped in a list of
        // one.
        List<Folder> folders = new ArrayList<>();
        folders.add(folder);
        fragment.presenter.excludeFolders(folders);
    }

    @Override
    public void onFolderInfo(int position, Folder folder) {
        Fragment prev = fragment.getChildFragmentManager().findFragmentByTag("dialog");
        // Remove any dialog already shown under this tag before show() below adds a new one.
        if (prev != null) {
            fragment.getChildFragmentManager().beginTransaction().remove(prev).commit();
        }
        // The dialog uses the tag dialog, so the lookup above finds it the next time an info
        // action runs.
        SongsIncludeExclueFragment songsExCludFt = SongsIncludeExclueFragment.newInstance(folder);
        songsExCludFt.show(fragment.getChildFragmentManager(), "dialog");
    }
}
