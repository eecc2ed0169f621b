package com.media.music.data.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album summary built from the song list: the album's name, its artist, the number of its
 * tracks and the album-art URI. Passed to the album details screen as a Parcel.
 */
public class Album implements Parcelable {

    private int albumId;
    private String albumName;
    private String artistName;
    private int noOfTracks;
    private Uri albumArtUri;

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public Album(int albumId, String albumName, String artistName, int noOfTracks, Uri albumArtUri) {
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistName = artistName;
        this.noOfTracks = noOfTracks;
        this.albumArtUri = albumArtUri;
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected Album(Parcel in) {
        albumId = in.readInt();
        albumName = in.readString();
        artistName = in.readString();
        noOfTracks = in.readInt();
        albumArtUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public Uri getAlbumArtUri() {
        return albumArtUri;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getNoOfTracks() {
        return noOfTracks;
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
        dest.writeInt(albumId);
        dest.writeString(albumName);
        dest.writeString(artistName);
        dest.writeInt(noOfTracks);
        dest.writeParcelable(albumArtUri, flags);
    }
}
