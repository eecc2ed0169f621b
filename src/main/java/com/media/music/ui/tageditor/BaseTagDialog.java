/*
 * Base for tag-editing dialog fragments. A subclass supplies the layout id, the list of song file
 * paths and the code that fills the inflated view, and this class builds a MaterialDialog around
 * that view. onCreateDialog inflates and binds the layout first, then fetches the paths, then lets
 * the subclass populate the view, so bound fields are ready when buildDialogContent runs. The
 * stored paths feed getLyrics. saveTags passes a fresh getSongPaths result, together with the
 * caller's TagSaveCallback, to a TagEditorTask.
 */
package com.media.music.ui.tageditor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import com.media.music.data.models.ArtworkInfo;
import com.media.music.data.models.Song;
import com.utility.DebugLog;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;

public abstract class BaseTagDialog extends DialogFragment {

    /**
     * Set only when a layout was inflated. onDestroy unbinds it at most once and then nulls it.
     */
    protected Unbinder butterKnifeUnbinder;
    private List<String> songPaths;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = null;
        int layoutResId = getLayoutResId(savedInstanceState);
        if (layoutResId != 0) {
            // A layout id of 0 skips inflation and binding, which leaves view null, so the
            // MaterialDialog is then built with a null custom view.
            view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            butterKnifeUnbinder = ButterKnife.bind(this, view);
        }

        songPaths = getSongPaths();
        // With no paths, no dialog is built and buildDialogContent is never called.
        if (songPaths.isEmpty()) {
            return null;
        }

        buildDialogContent(savedInstanceState, view);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(view, false);

        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY is ButterKnife's shared no-op unbinder, so it is skipped.
        if (butterKnifeUnbinder != null && butterKnifeUnbinder != Unbinder.EMPTY) {
            butterKnifeUnbinder.unbind();
        }
        butterKnifeUnbinder = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // Resize mode lets the window shrink above the soft keyboard so the edit fields stay
        // visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (getDialog().getWindow() != null) {
            // Width is 80% of the host activity's decor view, multiplied before dividing: a 1080
            // px decor gives 1080 * 8 / 10 = 864 px. Height wraps the content.
            getDialog().getWindow().setLayout(
                    getActivity().getWindow().getDecorView().getWidth() * 8 / 10,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private AudioFile readAudioFile(String path) {
        try {
            // Any read failure is logged and an empty AudioFile is returned instead of an
            // exception, so callers always get an object.
            return AudioFileIO.read(new File(path));
        } catch (Exception ex) {
            DebugLog.loge("Could not read audio file " + path);
            return new AudioFile();
        }
    }

    protected String getLyrics() {
        try {
            // Only the first stored path is read, and any exception while reading or creating the
            // tag yields null.
            return readAudioFile(songPaths.get(0))
                    .getTagOrCreateAndSetDefault()
                    .getFirst(FieldKey.LYRICS);
        } catch (Exception e) {
            return null;
        }
    }

    protected void saveTags(Song info, Map<FieldKey, String> changes, ArtworkInfo artworkInfo,
                            TagSaveCallback saveCallback) {
        // getSongPaths is called again here rather than reusing the stored songPaths, so the
        // request carries the subclass's current list.
        new TagEditorTask(getActivity(), saveCallback).execute(
                new TagEditorTask.SaveTagsRequest(info, getSongPaths(), changes, artworkInfo));
    }


    protected abstract int getLayoutResId(Bundle savedInstanceState);

    protected abstract void buildDialogContent(Bundle savedInstanceState, View layout);

    protected abstract List<String> getSongPaths();



    public interface TagSaveCallback {
        void onSaveComplete();

        void onSaveSuccess();

    }
}
