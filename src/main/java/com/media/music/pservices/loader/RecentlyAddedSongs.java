package com.media.music.pservices.loader;

import android.content.Context;

import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.pservices.timing.ElapsedTimeCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Songs of the built-in "recently added" playlist (id -3): the library songs whose file changed
 * within the last three months, newest first.
 */
public class RecentlyAddedSongs {

    private static final int MONTHS = 3;

    public static List<Song> getRecentlyAddedSongs(Context context) {
        List<Song> songs = DatabaseManager.getInstance().getDaoHelper().getSongList();
        List<Song> recentlyAdded = new ArrayList<>();
        if (songs == null) {
            return recentlyAdded;
        }
        // dateModified comes from MediaStore in seconds, the cutoff is counted in milliseconds.
        long cutoff = (System.currentTimeMillis() - new ElapsedTimeCalculator().getElapsedOverMonths(MONTHS)) / 1000;
        for (Song song : songs) {
            if (song.dateModified >= cutoff) {
                recentlyAdded.add(song);
            }
        }
        Collections.sort(recentlyAdded, (lhs, rhs) -> Long.compare(rhs.dateModified, lhs.dateModified));
        return recentlyAdded;
    }
}
