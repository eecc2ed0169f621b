/*
 * Checks the edit-tags dialog opened from the song menu of the songs list. OK must write the typed
 * title, artist, album, year and track to the file's tag (read back with jaudiotagger), to the
 * library database and to the MediaStore row, and refresh the list; cancel writes nothing. Each
 * test seeds one song, opens the dialog with openEditTags(), fills its fields through type() and
 * taps OK or cancel. settle() lets the save finish before each store is compared as one
 * "title|artist|album|year|track" string.
 */
package com.media.music.ui.tageditor;

import android.app.Dialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.main.MainActivity;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Edit tags, opened from the song menu of the Songs tab. */
public class DialogEditTagSongTest extends AppTestBase {

    @Test
    public void okWritesTheTagsToTheFileTheLibraryAndTheMediaStore() throws Exception {
        // Every field gets a new value, so each store is checked for all five values.
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        MainActivity activity = startApp();

        Dialog dialog = openEditTags(activity);
        type(dialog, R.id.et_title, "New title");
        type(dialog, R.id.et_artist, "Artist B");
        type(dialog, R.id.et_album, "Album Y");
        type(dialog, R.id.et_year, "1999");
        type(dialog, R.id.et_track, "7");
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();

        assertFalse(dialog.isShowing());
        Tag tag = AudioFileIO.read(file).getTag();
        assertEquals("New title|Artist B|Album Y|1999|7", tag.getFirst(FieldKey.TITLE) + "|" + tag.getFirst(FieldKey.ARTIST)
                + "|" + tag.getFirst(FieldKey.ALBUM) + "|" + tag.getFirst(FieldKey.YEAR) + "|" + tag.getFirst(FieldKey.TRACK));
        Song stored = DatabaseManager.getInstance().getDaoHelper().getSongByPath(file.getPath());
        assertEquals("New title|Artist B|Album Y|1999|7", stored.getTitle() + "|" + stored.getArtistName() + "|"
                + stored.getAlbumName() + "|" + stored.getYear() + "|" + stored.getTrackNumber());
        // mediaStoreRow joins the MediaStore columns in the same order and with the same separator
        // as the two checks above.
        assertEquals("New title|Artist B|Album Y|1999|7", mediaStoreRow(activity, file));
        RecyclerView songs = activity.findViewById(R.id.rv_songs);
        // The first row of the songs list shows the new title, so the list reloads after the save.
        assertEquals("New title", ((TextView) songs.getChildAt(0).findViewById(R.id.tv_item_song_title)).getText().toString());
    }

    @Test
    public void fieldsShowTheSongsTagsAnUnknownTrackAsEmptyAndCancelWritesNothing() throws Exception {
        // Track 0 in the seed is an unknown track, which the dialog shows as an empty field.
        File file = song("one.mp3", "First song", "Artist A", "Album X", 0, 3);
        MainActivity activity = startApp();

        Dialog dialog = openEditTags(activity);
        assertEquals("First song|Artist A|Album X|2020|", text(dialog, R.id.et_title) + "|" + text(dialog, R.id.et_artist)
                + "|" + text(dialog, R.id.et_album) + "|" + text(dialog, R.id.et_year) + "|" + text(dialog, R.id.et_track));
        // The changed title must be dropped on cancel: neither the file tag nor the library may
        // keep it.
        type(dialog, R.id.et_title, "Not saved");
        dialog.findViewById(R.id.btn_cancel).performClick();
        settle();

        assertFalse(dialog.isShowing());
        assertEquals("First song", AudioFileIO.read(file).getTag().getFirst(FieldKey.TITLE));
        assertEquals("First song", DatabaseManager.getInstance().getDaoHelper().getSongByPath(file.getPath()).getTitle());
    }

    @Test
    public void anEmptiedYearAndTrackBecomeUnknownInTheLibrary() throws Exception {
        File file = song("one.mp3", "First song", "Artist A", "Album X", 4, 3);
        MainActivity activity = startApp();

        Dialog dialog = openEditTags(activity);
        // Emptied year and track fields are stored as 0 in both the library and the MediaStore.
        type(dialog, R.id.et_year, "");
        type(dialog, R.id.et_track, "");
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();

        Song stored = DatabaseManager.getInstance().getDaoHelper().getSongByPath(file.getPath());
        assertEquals("0|0", stored.getYear() + "|" + stored.getTrackNumber());
        assertEquals("First song|Artist A|Album X|0|0", mediaStoreRow(activity, file));
    }

    @Test
    public void withoutItsMediaStoreRowOnlyTheFileChangesAndTheDialogStaysOpen() throws Exception {
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        MainActivity activity = startApp();
        Dialog dialog = openEditTags(activity);
        // Removes the song's MediaStore row after the dialog is open, matching the file path in
        // the DATA column.
        activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});

        type(dialog, R.id.et_title, "New title");
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();

        // With the row gone, the tag is still written, but the library keeps the old title and the
        // dialog does not close.
        assertEquals("New title", AudioFileIO.read(file).getTag().getFirst(FieldKey.TITLE));
        assertEquals("First song", DatabaseManager.getInstance().getDaoHelper().getSongByPath(file.getPath()).getTitle());
        assertTrue(dialog.isShowing());
    }

    /**
     * Returns the latest dialog Robolectric recorded, the one shown by the edit-tags item of item
     * 0's song menu.
     */
    private static Dialog openEditTags(MainActivity activity) {
        Screen.clickSongMenu(activity, 0, R.id.pw_edit_tag);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the text directly, as typing would, without focus or key events.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Queries the MediaStore for the row whose DATA column equals the file path. It joins title,
     * artist and album as text, and year and track as integers. The file must have a row, because
     * the cursor is read right after moveToFirst.
     */
    private static String mediaStoreRow(MainActivity activity, File file) {
        try (Cursor row = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title", "artist", "album", "year", "track"}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getPath()}, null)) {
            row.moveToFirst();
            return row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2) + "|" + row.getInt(3) + "|" + row.getInt(4);
        }
    }
}
