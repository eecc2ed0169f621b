package com.media.music.ui.exclude;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the songs of one folder, opened from the info button of the exclude and include
 * folder lists.
 */
public class SongsIncludeExclueFragment extends DialogFragment {

    /**
     * Folder is not parcelable, so only its id goes into the arguments and the folder is read
     * back from the database when the dialog is built.
     */
    public static SongsIncludeExclueFragment newInstance(Folder folder) {
        Bundle args = new Bundle();
        args.putLong("FOLDER_ID", folder.getId());
        SongsIncludeExclueFragment fragment = new SongsIncludeExclueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Folder folder = DatabaseManager.getInstance().getDaoHelper().getFolder(getArguments().getLong("FOLDER_ID"));
        List<String> titles = new ArrayList<>();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        if (folder != null) {
            builder.title(folder.getName());
            List<Song> songs = folder.getSongList();
            if (songs != null) {
                for (Song song : songs) {
                    titles.add(song.getTitle());
                }
            }
        }
        builder.items(titles);
        builder.positiveText(android.R.string.ok);
        return builder.build();
    }
}
