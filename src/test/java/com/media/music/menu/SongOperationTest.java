/*
 * Calls SongOperation.execute2 directly on a running MainActivity to check the rename and delete
 * it carries out, for a song file and for a playlist. Song results are checked on disk and in the
 * database, and playlist results are looked up by name.
 */
package com.media.music.menu;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;

import java.io.File;

import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Screen.until;

/** The operations held while the app waits for access to the SD card, run once it is granted. */
public class SongOperationTest extends AppTestBase {

    @Test
    public void heldOperationsRenameAndDeleteSongsAndOtherItems() throws Exception {
        File alpha = song("a.mp3", "Alpha", "Artist A", "Album A", 1, 3);
        File bravo = song("b.mp3", "Bravo", "Artist B", "Album B", 1, 3);
        MainActivity activity = startApp();
        GreenDAOHelper db = DatabaseManager.getInstance().getDaoHelper();
        // The test waits until the database holds both songs before reading them.
        until(() -> db.getSongList().size() == 2);
        Song first = db.getSongList().get(0);
        Song second = db.getSongList().get(1);

        // The song form takes the new file name and a further string, here empty; the file is
        // renamed in its own folder and the song's stored path follows it.
        new SongOperation(SongOperation.Action.RENAME, first, "First.mp3", "").execute2(activity);
        File renamed = new File(alpha.getParent(), "First.mp3");
        assertFalse(alpha.exists());
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), db.getSong(first.getId()).getData());

        new SongOperation(SongOperation.Action.DELETE, second).execute2(activity);
        settle();
        assertFalse(bravo.exists());
        assertNull(db.getSong(second.getId()));

        Playlist playlist = new Playlist();
        playlist.setPlaylistName("Mix");
        db.savePlayList(playlist);
        // The playlist form changes only the name, and the id comparison below shows that the row
        // keeps its id.
        new SongOperation(SongOperation.Action.RENAME, playlist, "Road").execute2(activity);
        until(() -> db.getPlaylistByName("Road") != null);
        assertEquals(playlist.getId(), db.getPlaylistByName("Road").getId());
        new SongOperation(SongOperation.Action.DELETE, playlist).execute2(activity);
        until(() -> db.getPlaylistByName("Road") == null);
        assertNull(db.getPlaylistByName("Road"));
    }
}
