package com.media.music.data.models;

/**
 * Entity mapped to table "HISTORY": the last time a song was played, one row per song. songId is
 * the song's cursorId.
 */
public class History {

    private long songId;
    private long timePlayed;

    public History(long songId, long timePlayed) {
        this.songId = songId;
        this.timePlayed = timePlayed;
    }

    public long getSongId() {
        return this.songId;
    }

    public long getTimePlayed() {
        return this.timePlayed;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
    }

}
