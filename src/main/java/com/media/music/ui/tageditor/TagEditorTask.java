/*
 * Writes edited tag fields and an optional artwork change into one or more audio files on a
 * background task, behind a non-cancelable progress dialog. The dialog's progress follows the file
 * count. doInBackground writes each path with jaudiotagger and counts failures. After all writes
 * it refreshes album art once, then returns the request. It returns null and calls onSaveComplete
 * only if every file failed or an unexpected exception occurred. onPostExecute and onCancelled
 * both hand the result to updateLibrary, which updates the media store, then the app database and
 * the player's playlist, and calls onSaveSuccess.
 */
package com.media.music.ui.tageditor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.ArtworkInfo;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.timing.AlbumArtModel;
import com.media.music.utils.storage.MediaStoreUpdater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;

/**
 * Both params and result are a SaveTagsRequest, and each progress value pair is (current file
 * index, total files).
 */
public class TagEditorTask extends ProgressDialogTask<TagEditorTask.SaveTagsRequest, Integer, TagEditorTask.SaveTagsRequest> {

    Context context;
    BaseTagDialog.TagSaveCallback callback;

    public TagEditorTask(Context context, BaseTagDialog.TagSaveCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * A null artworkInfo leaves the files' artwork alone. An artworkInfo whose bitmap is null
     * removes the artwork, and one with a bitmap replaces it.
     */
    public static class SaveTagsRequest {
        public final Collection<String> paths;
        public final Map<FieldKey, String> tags;
        private ArtworkInfo artworkInfo;
        private Song song;

        public SaveTagsRequest(Song song, Collection<String> paths, Map<FieldKey, String> tags, ArtworkInfo artworkInfo) {
            this.paths = paths;
            this.tags = tags;
            this.artworkInfo = artworkInfo;
            this.song = song;
        }

        /**
         * Returns null when tags is null. Otherwise it builds a new Song from the title, album,
         * artist, year and track in the map, and copies every other field from the original song,
         * so song must be non-null here. Year and track are parsed only when non-empty: "2001"
         * becomes 2001, while a non-numeric value throws NumberFormatException.
         */
        public Song toSong() {
            if (tags != null) {
                Song song = new Song();
                song.setTitle(tags.get(FieldKey.TITLE));
                song.setAlbumName(tags.get(FieldKey.ALBUM));
                song.setArtistName(tags.get(FieldKey.ARTIST));
                if (!TextUtils.isEmpty(tags.get(FieldKey.YEAR))) {
                    song.setYear(Integer.parseInt(tags.get(FieldKey.YEAR)));
                }
                if (!TextUtils.isEmpty(tags.get(FieldKey.TRACK))) {
                    song.setTrackNumber(Integer.parseInt(tags.get(FieldKey.TRACK)));
                }

                // Identity and file fields come from the original song, so the rebuilt Song keeps
                // the original's id, data path and ids.
                song.setId(this.song.getId());
                song.setAlbumId(this.song.getAlbumId());
                song.setCursorId(this.song.getCursorId());
                song.setArtistId(this.song.getArtistId());
                song.setData(this.song.getData());
                song.setDateModified(this.song.getDateModified());
                song.setDuration(this.song.getDuration());
                song.setFolderId(this.song.getFolderId());
                song.setNameFile(this.song.getNameFile());
                song.setExclude(this.song.getExclude());
                song.setExcludeOnlySongList(this.song.getExcludeOnlySongList());
                song.setCphoto(this.song.getCphoto());
                return song;
            }
            return null;
        }
    }

    /**
     * Does nothing when the request or its paths is null, which is the failure result of
     * doInBackground. The database update, the playlist change and onSaveSuccess run only when
     * MediaStoreUpdater.updateMediaStore returns true. Each toSong call builds a fresh Song.
     */
    private void updateLibrary(SaveTagsRequest request) {
        if (request != null && request.paths != null && MediaStoreUpdater.updateMediaStore(getContext(), request.toSong())) {
            DatabaseManager.getInstance().getDaoHelper().updateSong(request.toSong());
            // Replaces the player's playlist with a one-element list holding the updated song.
            MusicPlayer.setPlaylist(Arrays.asList(request.toSong()));
            if (callback != null) {
                callback.onSaveSuccess();
            }
        }
    }

    @Override
    protected void onPostExecute(final SaveTagsRequest request) {
        super.onPostExecute(request);
        updateLibrary(request);
    }

    @Override
    protected SaveTagsRequest doInBackground(SaveTagsRequest... requests) {
        try {
            // Only the first request is processed.
            final SaveTagsRequest request = requests[0];
            File coverFile = null;
            Artwork artwork = null;
            // The bitmap is written as PNG into the shared artwork cache file and read back as a
            // jaudiotagger Artwork. PNG is lossless, so the quality argument 0 is ignored. If this
            // throws IOException, artwork stays null and the files keep their current pictures.
            if (request.artworkInfo != null && request.artworkInfo.artwork != null) {
                try {
                    coverFile = AlbumArtModel.getArtworkCacheFile().getCanonicalFile();
                    try (FileOutputStream out = new FileOutputStream(coverFile)) {
                        request.artworkInfo.artwork.compress(Bitmap.CompressFormat.PNG, 0, out);
                    }
                    artwork = ArtworkFactory.createArtworkFromFile(coverFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // i is the 1-based index of the file being written, and failed counts the files whose
            // read, tag update or commit threw.
            int i = 0;
            boolean shouldUpdateArtwork = false;
            boolean shouldRemoveArtwork = false;
            int failed = 0;
            for (String path : request.paths) {
                // Publishes (index, total), for example (2, 5) while writing the second of five
                // paths.
                publishProgress(++i, request.paths.size());
                try {
                    AudioFile f = AudioFileIO.read(new File(path));
                    Tag tag = f.getTagOrCreateAndSetDefault();

                    // Each field is set on its own, so a rejected value is logged and skipped
                    // while the other fields are still written.
                    if (request.tags != null) {
                        for (Map.Entry<FieldKey, String> entry : request.tags.entrySet()) {
                            try {
                                tag.setField(entry.getKey(), entry.getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (request.artworkInfo != null) {
                        // When adding new artwork, the old artwork is deleted first so the new
                        // picture replaces it rather than sitting beside it.
                        if (request.artworkInfo.artwork == null) {
                            tag.deleteArtworkField();
                            shouldRemoveArtwork = true;
                        } else if (artwork != null) {
                            tag.deleteArtworkField();
                            tag.setField(artwork);
                            shouldUpdateArtwork = true;
                        }
                    }

                    // Writes the changed tag back to the file on disk.
                    f.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failing file does not stop the loop, and the remaining paths are still
                    // attempted.
                    failed++;
                }
            }

            // The save counts as failed only when every path failed. With 3 of 3 failed it returns
            // null, but with 2 of 3 the request is still returned and the library updated. An
            // empty paths collection leaves failed at 0 and returns the request.
            if (failed > 0 && failed == request.paths.size()) {
                if (callback != null) {
                    callback.onSaveComplete();
                }
                return null;
            }

            // Album art is refreshed once, after all files have been written
            final Context context = getContext();
            // At most one flag can be set, because artworkInfo.artwork is the same for every path.
            // coverFile is non-null when shouldUpdateArtwork is true, since artwork is only
            // created after coverFile is assigned.
            if (context != null) {
                if (shouldUpdateArtwork) {
                    AlbumArtModel.replaceAlbumArt(context, request.artworkInfo.albumId, coverFile.getPath());
                } else if (shouldRemoveArtwork) {
                    AlbumArtModel.removeAlbumArt(context, request.artworkInfo.albumId);
                }
            }

            return request;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onSaveComplete();
            }
            return null;
        }
    }

    @Override
    protected void onCancelled(final SaveTagsRequest request) {
        // A cancelled task still runs the same library refresh as a completed one.
        super.onCancelled(request);
        updateLibrary(request);
    }

    @Override
    protected Dialog createDialog(final Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.saving_changes);
        builder.cancelable(false);
        builder.progress(false, 0);
        return builder.build();
    }

    @Override
    protected void onDialogProgress(Dialog dialog, Integer... values) {
        super.onDialogProgress(dialog, values);

        // The cast holds because createDialog builds a MaterialDialog. values[1] is the total and
        // values[0] the current index, matching publishProgress(++i, size). The max is set before
        // the progress.
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        materialDialog.setMaxProgress(values[1]);
        materialDialog.setProgress(values[0]);
    }
}
