/*
 * Stateless RxJava zip function, shared as a single instance, that merges the MediaStore song list
 * with the list from the database cleanup.
 */
package com.media.music.menu;

import com.media.music.data.models.Song;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public final class SongListMerger implements BiFunction<List<Song>, List<Song>, List<Song>> {
  public static final SongListMerger INSTANCE = new SongListMerger();

  private SongListMerger() {
  }

  // Removes from the first list every song whose cursor id appears in the second list
  @Override
  public final List<Song> apply(List<Song> mediaStoreSongs, List<Song> databaseSongs) {
    // Matches are gathered first and removed after the loops, because removing from
    // mediaStoreSongs while iterating it would throw ConcurrentModificationException. Example:
    // MediaStore cursor ids 1, 2, 3 and cleanup id 2 give 1, 3.
    List<Song> duplicateSongs = new ArrayList<>();
    for (Song databaseSong : databaseSongs) {
      for (Song mediaStoreSong : mediaStoreSongs) {
        if (databaseSong.getCursorId() == mediaStoreSong.getCursorId()) {
          duplicateSongs.add(mediaStoreSong);
          break;
        }
      }
    }
    for (Song invalidSong : duplicateSongs) {
      mediaStoreSongs.remove(invalidSong);
    }
    // The first list is changed in place and returned.
    return mediaStoreSongs;
  }
}
