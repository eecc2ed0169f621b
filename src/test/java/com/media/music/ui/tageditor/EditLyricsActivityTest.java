/*
 * Tests the lyrics editor opened from the player's menu: the text it loads, its paste and clear
 * hints, and what its save action writes. Lyrics live in two places: the LYRICS field of the
 * file's tag, set here through writeLyricsTag with jaudiotagger, and a side file at
 * MusicUtils.getThumbnailPath(cursorId). The tests expect the side file to be read first and to
 * keep the text when the audio file cannot be written. Each test opens the player via Screen, taps
 * the edit item and builds EditLyricsActivity from the intent the player started.
 */
package com.media.music.ui.tageditor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.utils.MusicUtils;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit lyrics, opened from the player's menu. */
public class EditLyricsActivityTest extends AppTestBase {

    @Test
    public void savedLyricsGoIntoTheFilesTagAndThePlayerShowsThem() throws Exception {
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        writeLyricsTag(file, "Old words");
        MainActivity activity = startApp();
        // The controller is kept so the player can be paused and resumed later.
        ActivityController<PlayerActivity> player = Screen.openPlayer(activity);

        Screen.clickPlayerMenu(player.get(), R.id.mi_edit_lyrics);
        EditLyricsActivity lyrics = Robolectric.buildActivity(EditLyricsActivity.class,
                shadowOf(player.get()).getNextStartedActivity()).setup().get();
        EditText field = lyrics.findViewById(R.id.et_lyric);
        assertEquals("Old words", field.getText().toString());
        field.setText("New words");
        shadowOf(lyrics).clickMenuItem(R.id.action_save);
        settle();

        assertTrue(lyrics.isFinishing());
        // Save writes the tag and closes the editor with the success toast.
        assertEquals("New words", AudioFileIO.read(file).getTag().getFirst(FieldKey.LYRICS));
        assertEquals(lyrics.getString(R.string.msg_edit_lyrics_ok), ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the player makes it load the lyrics again, now from the updated
        // tag.
        player.pause().resume();
        settle();
        assertEquals("New words", ((TextView) player.get().findViewById(R.id.tv_lyrics_detail)).getText().toString());
    }

    @Test
    public void pasteReplacesTheTextAndClearEmptiesIt() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        MainActivity activity = startApp();
        EditLyricsActivity lyrics = openEditor(activity);
        EditText field = lyrics.findViewById(R.id.et_lyric);
        field.setText("typed");

        ((ClipboardManager) lyrics.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("lyrics", "Pasted words"));
        // The paste hint replaces the typed text with the clipboard text instead of inserting into
        // it; the clear hint empties the field.
        lyrics.findViewById(R.id.tv_paste_hint).performClick();
        assertEquals("Pasted words", field.getText().toString());
        lyrics.findViewById(R.id.tv_clear_hint).performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void theSideFileWinsOverTheTagAndUnchangedTextIsNotWritten() throws Exception {
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        writeLyricsTag(file, "Tag words");
        MainActivity activity = startApp();
        Song song = DatabaseManager.getInstance().getDaoHelper().getSongByPath(file.getPath());
        // The side file holds other words than the tag, and the editor shows its text with a
        // newline added at the end.
        File sideFile = new File(MusicUtils.getThumbnailPath(song.getCursorId()));
        sideFile.getParentFile().mkdirs();
        try (Writer out = new FileWriter(sideFile)) {
            out.write("Side words");
        }
        // A known modified time shows whether the save touched the audio file at all.
        file.setLastModified(1000000000L);

        EditLyricsActivity lyrics = openEditor(activity);
        assertEquals("Side words\n", ((EditText) lyrics.findViewById(R.id.et_lyric)).getText().toString());
        // Saving the text as loaded must leave both the file's time and its tag unchanged.
        shadowOf(lyrics).clickMenuItem(R.id.action_save);
        settle();

        assertTrue(lyrics.isFinishing());
        assertEquals(1000000000L, file.lastModified());
        assertEquals("Tag words", AudioFileIO.read(file).getTag().getFirst(FieldKey.LYRICS));
    }

    @Test
    public void lyricsOfAFileThatCannotBeWrittenAreKeptInTheSideFile() throws Exception {
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 3);
        MainActivity activity = startApp();
        EditLyricsActivity lyrics = openEditor(activity);
        // Deleting the audio file after the editor opens makes the tag write fail at save time.
        file.delete();

        ((EditText) lyrics.findViewById(R.id.et_lyric)).setText("Kept words");
        shadowOf(lyrics).clickMenuItem(R.id.action_save);
        settle();

        // The save still reports success, and readLyrics gets the new text back, with a trailing
        // newline, from the side file.
        assertEquals(lyrics.getString(R.string.msg_edit_lyrics_ok), ShadowToast.getTextOfLatestToast());
        Song song = DatabaseManager.getInstance().getDaoHelper().getSongByPath(file.getPath());
        assertEquals("Kept words\n", EditLyricsActivity.readLyrics(song));
    }

    private static EditLyricsActivity openEditor(MainActivity activity) throws Exception {
        PlayerActivity player = Screen.openPlayer(activity).get();
        Screen.clickPlayerMenu(player, R.id.mi_edit_lyrics);
        return Robolectric.buildActivity(EditLyricsActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads the tag, sets its LYRICS field and commits it back into the file before the app
     * starts.
     */
    private static void writeLyricsTag(File file, String lyrics) throws Exception {
        AudioFile audio = AudioFileIO.read(file);
        audio.getTag().setField(FieldKey.LYRICS, lyrics);
        audio.commit();
    }
}
