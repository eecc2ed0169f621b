/*
 * Writes the requested tags and artwork into each file behind a non-cancelable progress dialog
 * that shows (current index, total). Unlike a per-file failure count, the first checked
 * jaudiotagger or IO error stops the loop at once. That error calls onSaveComplete and returns
 * null, and files already committed keep their changes. Cancellation triggers no callback.
 */
package com.media.music.ui.tageditor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.ArtworkInfo;
import com.media.music.data.models.Song;
import com.media.music.pservices.timing.AlbumArtModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;

/**
 * Writes the requested tag fields and artwork into every path in the background. It returns the
 * request on success or null on failure. On success onPostExecute tells the callback; no media
 * store or database update follows the write.
 */
public class WriteTagsTask extends ProgressDialogTask<WriteTagsTask.WriteTagsRequest, Integer, WriteTagsTask.WriteTagsRequest> {

    Context context;
    BaseTagDialog.TagSaveCallback callback;

    public WriteTagsTask(Context context, BaseTagDialog.TagSaveCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * A null artworkInfo leaves artwork untouched. An artworkInfo whose bitmap is null removes the
     * artwork, and one with a bitmap replaces it.
     */
    public static class WriteTagsRequest {
        public final Collection<String> paths;
        public final Map<FieldKey, String> tags;
        private ArtworkInfo artworkInfo;
        private Song song;

        public WriteTagsRequest(Song song, Collection<String> paths, Map<FieldKey, String> tags, ArtworkInfo artworkInfo) {
            this.paths = paths;
            this.tags = tags;
            this.artworkInfo = artworkInfo;
            this.song = song;
        }
    }

    @Override
    protected WriteTagsRequest doInBackground(WriteTagsRequest... requests) {
        try {
            // Only the first request is processed.
            final WriteTagsRequest request = requests[0];

            Artwork artwork = null;
            // The bitmap is saved as PNG to the artwork cache file and reloaded as a jaudiotagger
            // Artwork. An IOException leaves artwork null, so the files keep their current
            // pictures.
            if (request.artworkInfo != null && request.artworkInfo.artwork != null) {
                try {
                    File coverFile = AlbumArtModel.getArtworkCacheFile().getCanonicalFile();
                    try (FileOutputStream out = new FileOutputStream(coverFile)) {
                        request.artworkInfo.artwork.compress(Bitmap.CompressFormat.PNG, 0, out);
                    }
                    artwork = ArtworkFactory.createArtworkFromFile(coverFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // i counts from 1 for progress, so the first of four files publishes (1, 4).
            int i = 0;
            for (String path : request.paths) {
                publishProgress(++i, request.paths.size());
                try {
                    AudioFile f = AudioFileIO.read(new File(path));
                    Tag tag = f.getTagOrCreateAndSetDefault();

                    if (request.tags != null) {
                        // Each field set is guarded separately, so one rejected value does not
                        // block the others.
                        for (Map.Entry<FieldKey, String> entry : request.tags.entrySet()) {
                            try {
                                tag.setField(entry.getKey(), entry.getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // When adding new artwork, the existing artwork is deleted before the new one
                    // is set so that it is replaced. If the bitmap could not be converted, the
                    // artwork is left as is.
                    if (request.artworkInfo != null) {
                        if (request.artworkInfo.artwork == null) {
                            tag.deleteArtworkField();
                        } else if (artwork != null) {
                            tag.deleteArtworkField();
                            tag.setField(artwork);
                        }
                    }

                    f.commit();
                } catch (CannotReadException | IOException | CannotWriteException | TagException |
                         ReadOnlyFileException | InvalidAudioFrameException e) {
                    // The first failing file ends the task: earlier files keep their new tags and
                    // later ones are not opened. The null result keeps onPostExecute from
                    // reporting success.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onSaveComplete();
                    }
                    return null;
                }
            }

            // Reached only when every path was committed, and an empty paths collection also
            // returns the request.
            return request;
        } catch (Exception ex) {
            // Unchecked exceptions end the task the same way as a write failure. Examples are an
            // empty requests array or a null paths collection.
            ex.printStackTrace();
            if (callback != null) {
                callback.onSaveComplete();
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(final WriteTagsRequest request) {
        // Failures already called onSaveComplete in doInBackground, so success is reported only
        // for a non-null result.
        if (request != null && callback != null) {
            callback.onSaveSuccess();
        }
    }

    /**
     * Builds a non-cancelable dialog with a determinate bar whose max starts at 0 until the first
     * progress update.
     */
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

        // The cast relies on createDialog returning a MaterialDialog. values[1] is the file total
        // and values[0] the 1-based index.
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        materialDialog.setMaxProgress(values[1]);
        materialDialog.setProgress(values[0]);
    }

    @Override
    protected void onCancelled(final WriteTagsRequest request) {
    }
}
