/*
 * Offers a no-op hook that SongsFragment.onDataChanged calls.
 */
package com.media.music.ui.songs;

public final class SongListHelper {
    
    /**
     * Does nothing with the given listener.
     */
    public static void attachListener(SongActionListener listener) {
    }
}
