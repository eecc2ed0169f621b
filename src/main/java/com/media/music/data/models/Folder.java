package com.media.music.data.models;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "FOLDER": a directory holding songs, linked to them through
 * Song.folderId.
 */
public class Folder {

    private Long id;
    private String name;
    /** Not-null value. */
    private String path;
    /** Not-null value. */
    private long created;

    public Folder(Long id, String name, String path, long created) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.created = created;
    }

    /**
     * A folder not saved yet; the id is set when it is inserted.
     */
    public Folder(String name, String path, long created) {
        this.name = name;
        this.path = path;
        this.created = created;
    }

    private List<Song> songList;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Called by the DAO when the entity is attached to a session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public long getCreated() {
        return this.created;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Loaded once on first call and cached, like Playlist.getSongList. Throws DaoException when
     * the folder was not loaded or inserted through a session.
     */
    public List<Song> getSongList() {
        if (songList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Song> songListNew = daoSession.getSongDao()._queryFolder_SongList(id);
            synchronized (this) {
                if (songList == null) {
                    songList = songListNew;
                }
            }
        }
        return songList;
    }

    /**
     * Clears the cache so the next getSongList call queries the database again.
     */
    public synchronized void resetSongList() {
        songList = null;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
