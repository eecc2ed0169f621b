/*
 * Decides whether a song belongs to the audiobook list: null gives false, the song's own flag
 * gives true, and otherwise a database lookup by cursorId decides.
 */
package com.media.music.ui.audiobook;

import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;

public class AudioBookHelper {

    public static boolean isAudioBookSong(Song song) {
        if(song == null) {
            return false;
        }
        if(song.isFromAudioBook()) {
            return true;
        }
        return DatabaseManager.getInstance().getDaoHelper().getAnAudioBook(song.cursorId) != null;
    }

}
