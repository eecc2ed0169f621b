/*
 * Groups a song list into albums or artists. Each method returns an Observable that does the work
 * on subscription, emits one list and completes. groupAlbums merges songs by album name alone,
 * while groupArtists counts tracks by artist name and albums by the artist and album pair. The
 * helpers find entries by linear search and change their counts in place. An exception on one song
 * is logged and that song is skipped.
 */
package com.media.music.menu;

import android.content.ContentUris;
import android.net.Uri;

import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Song;
import com.utility.DebugLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SongGrouper {

    public static Observable<List<Album>> groupAlbums(final List<Song> songs) {
        return Observable.create(emitter -> {
            List<Album> albums = new ArrayList<>();
            // A null or empty song list still emits an empty list and completes, so subscribers
            // get one value in both cases.
            if (songs == null || songs.isEmpty()) {
                emitter.onNext(albums);
                emitter.onComplete();
                return;
            }

            Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
            for (Song song : songs) {
                try {
                    // Albums match by name alone. Songs in "X", "X" and "Y" give X with 2 tracks
                    // and Y with 1, each keeping its first song's id and artist.
                    if (incrementAlbumTrackCount(String.valueOf(song.albumName), albums, song)) {
                        continue;
                    }

                    Uri uri = ContentUris.withAppendedId(albumArtUri, song.albumId);
                    Album album = new Album(song.albumId, String.valueOf(song.albumName), String.valueOf(song.artistName), 1, uri);
                    albums.add(album);
                } catch (Exception exception) {
                    DebugLog.loge(exception);
                }
            }

            emitter.onNext(albums);
            emitter.onComplete();
        });
    }

    public static Observable<List<Artist>> groupArtists(final List<Song> songs) {
        return Observable.create(emitter -> {
            List<Artist> artists = new ArrayList<>();
            List<Album> albums = new ArrayList<>();

            if (songs == null || songs.isEmpty()) {
                emitter.onNext(artists);
                emitter.onComplete();
                return;
            }

            Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

            for (Song song : songs) {
                try {
                    // Only each artist's first song adds an entry, and that song's album id picks
                    // the artist's art uri.
                    if (!incrementArtistTrackCount(String.valueOf(song.artistName), artists, song)) {
                        Uri uri = ContentUris.withAppendedId(albumArtUri, song.albumId);
                        // A new artist starts with one track; the album of this first song is
                        // counted below, when it is new.
                        Artist artist = new Artist(String.valueOf(song.artistName), 1, 0, uri);
                        artists.add(artist);
                    }

                    // Albums are listed under artist and album name, so an album is counted
                    // once for each artist who sings on it.
                    String albumKey = song.artistName + "\n" + song.albumName;
                    // Example: songs by A on albums P, P and Q give keys "A\nP" and "A\nQ", so A
                    // ends with 3 tracks and 2 albums. The stored album name is the whole key.
                    if (!incrementAlbumTrackCount(albumKey, albums, song)) {
                        Uri uri = ContentUris.withAppendedId(albumArtUri, song.albumId);
                        Album album = new Album(song.albumId, albumKey, song.getArtistName(), 1, uri);
                        albums.add(album);
                        incrementArtistAlbumCount(song.artistName, artists);
                    }
                } catch (Exception exception) {
                    DebugLog.loge(exception);
                }
            }

            emitter.onNext(artists);
            emitter.onComplete();
        });
    }

    /**
     * Adds a track to the first album whose name equals the text and returns true. A null or empty
     * name never matches, so the caller creates a new album for that song.
     */
    public static boolean incrementAlbumTrackCount(String album, List<Album> albums, Song song) {
        if (album != null && !album.isEmpty() && !albums.isEmpty()) {
            for (Album al : albums) {
                try {
                    if (al != null && al.getAlbumName() != null && al.getAlbumName().equals(album)) {
                        al.setNoOfTracks(al.getNoOfTracks() + 1);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Same lookup for artists. An empty name never matches, so each such song adds its own artist
     * entry.
     */
    public static boolean incrementArtistTrackCount(String artist, List<Artist> artists, Song song) {
        if (artist != null && !artist.isEmpty() && !artists.isEmpty()) {
            for (Artist ar : artists) {
                try {
                    if (ar != null && ar.getArtistName() != null && ar.getArtistName().equals(artist)) {
                        ar.setNoOfTracks(ar.getNoOfTracks() + 1);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Adds one album to the first artist with this exact name. Nothing happens when no artist
     * matches or the name is null or empty.
     */
    public static void incrementArtistAlbumCount(String artistName, List<Artist> artists) {
        if (artistName != null && !artistName.isEmpty() && !artists.isEmpty()) {
            for (Artist ar : artists) {
                try {
                    if (ar != null && ar.getArtistName() != null && ar.getArtistName().equals(artistName)) {
                        ar.setNoOfAlbums(ar.getNoOfAlbums() + 1);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
