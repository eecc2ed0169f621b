package com.media.music.data.models;

import java.io.File;

/**
 * Entity mapped to table "SONG".
 */
public class Song {

    /** Marker for "no song": returned when there is no session or no song was found. */
    public static final Song EMPTY_SONG = new Song(-1, "", -1, -1, -1, "", -1, -1, "", -1, "");

    public Long id;
    /** The MediaStore audio _ID. */
    public int cursorId;
    public String title;
    public String artistName;
    public String albumName;
    public long duration;
    public int trackNumber;
    public int year;
    public long dateModified;
    public int albumId;
    public int artistId;
    /** Not-null value: the file path. */
    public String data;
    /** The file name (with extension) of data. */
    public String nameFile;
    public boolean excludeOnlySongList;
    public boolean exclude;
    public long folderId;
    public boolean cphoto;

    /**
     * posInPlaylist and fromAudioBook are not columns; they are set from the playlist join or the
     * audio book rows when a list is loaded, and not saved.
     */
    private int posInPlaylist;
    private boolean fromAudioBook;

    public Song(Long id, int cursorId, String title, String artistName, String albumName, long duration, int trackNumber, int year, long dateModified, int albumId, int artistId, String data, String nameFile, boolean excludeOnlySongList, boolean exclude, long folderId, boolean cphoto) {
        this.id = id;
        this.cursorId = cursorId;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.trackNumber = trackNumber;
        this.year = year;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.artistId = artistId;
        this.data = data;
        this.nameFile = nameFile;
        this.excludeOnlySongList = excludeOnlySongList;
        this.exclude = exclude;
        this.folderId = folderId;
        this.cphoto = cphoto;
    }

    /**
     * Builds a song from a MediaStore row; id is the MediaStore _ID and becomes cursorId. The row
     * id stays null until the song is saved, and nameFile is taken from the path.
     */
    public Song(int id, String title, int trackNumber, int year, long duration, String data, long dateModified, int albumId, String albumName, int artistId, String artistName) {
        this.cursorId = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.nameFile = new File(data).getName();
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
    }

    public Song() {
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public int getArtistId() {
        return this.artistId;
    }

    public String getArtistName() {
        return this.artistName;
    }

    public boolean getCphoto() {
        return this.cphoto;
    }

    public int getCursorId() {
        return this.cursorId;
    }

    public String getData() {
        return this.data;
    }

    public long getDateModified() {
        return this.dateModified;
    }

    public long getDuration() {
        return this.duration;
    }

    public boolean getExclude() {
        return this.exclude;
    }

    public boolean getExcludeOnlySongList() {
        return this.excludeOnlySongList;
    }

    public long getFolderId() {
        return this.folderId;
    }

    public Long getId() {
        return this.id;
    }

    public String getNameFile() {
        return this.nameFile;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTrackNumber() {
        return this.trackNumber;
    }

    public int getYear() {
        return this.year;
    }

    public boolean isFromAudioBook() {
        return fromAudioBook;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCphoto(boolean cphoto) {
        this.cphoto = cphoto;
    }

    public void setCursorId(int cursorId) {
        this.cursorId = cursorId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExclude(boolean exclude) {
        this.exclude = exclude;
    }

    public void setExcludeOnlySongList(boolean excludeOnlySongList) {
        this.excludeOnlySongList = excludeOnlySongList;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setFromAudioBook(boolean fromAudioBook) {
        this.fromAudioBook = fromAudioBook;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNameFile(String nameFile) {
        this.nameFile = nameFile;
    }

    public void setPosInPlaylist(int posInPlaylist) {
        this.posInPlaylist = posInPlaylist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * The same song is the same row id, MediaStore id and path, so copies loaded by another query
     * match in contains, indexOf and remove, also after their tags were edited.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Song song = (Song) o;
        if (id != null ? !id.equals(song.id) : song.id != null) return false;
        if (cursorId != song.cursorId) return false;
        return data != null ? data.equals(song.data) : song.data == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + cursorId;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

}
