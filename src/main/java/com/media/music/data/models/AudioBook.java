package com.media.music.data.models;

/**
 * Entity mapped to table "AUDIO_BOOK": a song kept as an audio book, with the position it was left
 * at and its place in the audio book list. trackId is the song's cursorId.
 */
public class AudioBook {

    private Long id;
    /** Not-null value. */
    private int trackId;
    /** Not-null value. */
    private long seekPos;
    /** Not-null value. */
    private int order;

    public AudioBook(Long id, int trackId, long seekPos, int order) {
        this.id = id;
        this.trackId = trackId;
        this.seekPos = seekPos;
        this.order = order;
    }

    /**
     * A new audio book entry; the id is set when it is inserted.
     */
    public AudioBook(int trackId, long seekPos, int order) {
        this.trackId = trackId;
        this.seekPos = seekPos;
        this.order = order;
    }

    public Long getId() {
        return this.id;
    }

    public int getOrder() {
        return this.order;
    }

    public long getSeekPos() {
        return this.seekPos;
    }

    public int getTrackId() {
        return this.trackId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSeekPos(long seekPos) {
        this.seekPos = seekPos;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

}
