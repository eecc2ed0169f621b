package com.media.music.data.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An artist summary built from the song list: the artist's name, the numbers of tracks and albums,
 * and the album-art URI of the artist's first song. Passed to the artist details screen as a
 * Parcel.
 */
public class Artist implements Parcelable {

    private String artistName;
    private int noOfTracks;
    private int noOfAlbums;
    private Uri albumArtUri;

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    public Artist(String artistName, int noOfTracks, int noOfAlbums, Uri albumArtUri) {
        this.artistName = artistName;
        this.noOfTracks = noOfTracks;
        this.noOfAlbums = noOfAlbums;
        this.albumArtUri = albumArtUri;
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected Artist(Parcel in) {
        artistName = in.readString();
        noOfTracks = in.readInt();
        noOfAlbums = in.readInt();
        albumArtUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public Uri getAlbumArtUri() {
        return albumArtUri;
    }

    public String getArtistName() {
        return artistName;
    }

    public int getNoOfAlbums() {
        return noOfAlbums;
    }

    public int getNoOfTracks() {
        return noOfTracks;
    }

    public void setNoOfAlbums(int noOfAlbums) {
        this.noOfAlbums = noOfAlbums;
    }

    public void setNoOfTracks(int noOfTracks) {
        this.noOfTracks = noOfTracks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artistName);
        dest.writeInt(noOfTracks);
        dest.writeInt(noOfAlbums);
        dest.writeParcelable(albumArtUri, flags);
    }
}
