/*
 * Handles the two row actions of the included-folders list. One action excludes a single folder
 * through the host fragment's presenter. The other opens a song dialog for the folder, or shows a
 * toast when the folder holds no songs.
 */
package com.media.music.ui.exclude.item.include;

import androidx.fragment.app.Fragment;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Folder;
import com.media.music.ui.exclude.SongsIncludeExclueFragment;
import com.media.music.ui.exclude.item.FolderActionListener;
import com.media.music.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;

class IncludeFolderListener implements FolderActionListener {
    final IncludeFoldersFragment fragment;

    IncludeFolderListener(IncludeFoldersFragment excludeSongsFragment) {
        this.fragment = excludeSongsFragment;
    }

    @Override
    public void onFolderShow(int position, Folder folder) {
        // The presenter's excludeFolders takes a list, so the single tapped folder is wrapped in a
        // new one-element list.
        List<Folder> list = new ArrayList<>();
        list.add(folder);
        fragment.presenter.excludeFolders(list);
    }

    @Override
    public void onFolderInfo(int position, Folder folder) {
        if(folder.getSongList().size() > 0){
            // Any fragment already tagged "dialog" is removed first, so at most one song dialog is
            // attached to the child manager when the new one is shown under the same tag.
            Fragment fragmentDialog = fragment.getChildFragmentManager().findFragmentByTag("dialog");
            if (fragmentDialog != null) {
                fragment.getChildFragmentManager().beginTransaction()
                        .remove(fragmentDialog).commit();
            }
            // Create and show the dialog.
            SongsIncludeExclueFragment dialog = SongsIncludeExclueFragment.newInstance(folder);
            dialog.show(fragment.getChildFragmentManager(), "dialog");
        } else {
            MusicUtils.showToastFromResource(fragment.getActivity(), R.string.no_song_folder);
        }
    }
}
