/*
 * Plain holder for one link between a song and a playlist: a nullable row id, the song and
 * playlist ids, and pos, which is 0 unless the four-argument constructor or setPos sets it.
 */
package com.media.music.data.models;

public class JoinSongWithPlayList {

    /**
     * Stays null until the row is inserted, when JoinSongWithPlayListDao fills it from the new row
     * id.
     */
    private Long id;
    private Long songId;
    private Long playlistId;
    private int pos = 0;

    public JoinSongWithPlayList(Long id, Long songId, Long playlistId, int pos) {
        this.id = id;
        this.songId = songId;
        this.playlistId = playlistId;
        this.pos = pos;
    }

    public JoinSongWithPlayList() {
    }

    public Long getId() {
        return id;
    }

    public Long getPlaylistId() {
        return playlistId;
    }

    public int getPos() {
        return pos;
    }

    public Long getSongId() {
        return songId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlaylistId(Long playlistId) {
        this.playlistId = playlistId;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

}
