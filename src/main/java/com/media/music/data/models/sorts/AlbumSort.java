package com.media.music.data.models.sorts;

/**
 * Sort options for albums. AppPreferences stores the constant's name and reads it back with
 * valueOf, so renaming a constant loses the stored choice.
 */
public enum AlbumSort {
    NAME,
    NO_OF_TRACKS
}
