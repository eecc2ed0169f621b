package com.media.music.data.models.sorts;

/**
 * Sort options for artists. AppPreferences stores the constant's name and reads it back with
 * valueOf, so renaming a constant loses the stored choice.
 */
public enum ArtistSort {
    NAME,
    NO_OF_TRACKS,
    NO_OF_ALBUMS
}
