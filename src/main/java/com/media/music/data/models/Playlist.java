/*
 * Holds one playlist row plus in-memory extras: the seven stored fields match PlaylistDao's
 * columns, while songList, songAvatar and noOfTracks live only in memory. Once PlaylistDao
 * attaches an instance, __setDaoSession gives it the session. delete, update and refresh need that
 * session, and getSongList uses it to load the playlist's songs once and cache them until
 * resetSongList clears the cache. getShowedPlaylistName picks the display title, preferring string
 * resources for the favorite flag and for ids -1, -2 and -3 over the stored name.
 */
package com.media.music.data.models;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BaseApplication;
import com.media.music.ui.settings.AlphabetSettings;

import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "PLAYLIST".
 */
public class Playlist {

    private Long id;
    private String playlistName;
    private boolean favorite = false;
    /** Not-null value. */
    private long created;
    /** Not-null value. */
    private long modified;
    /** Not-null value. */
    private int sortType;
    /** Not-null value. */
    private int isSortAsc;

    public Playlist(Long id, String playlistName, boolean favorite, long created, long modified, int sortType, int isSortAsc) {
        this.id = id;
        this.playlistName = playlistName;
        this.favorite = favorite;
        this.created = created;
        this.modified = modified;
        this.sortType = sortType;
        this.isSortAsc = isSortAsc;
    }
    /**
     * Not stored in the table; getSongList fills it lazily and resetSongList clears it.
     */
    private List<Song> songList;
    private Song songAvatar;
    private int noOfTracks;

    public Playlist() {

    }

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlaylistDao myDao;

    /** Called by the DAO when the entity is attached to a session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the active-entity methods below then throw.
        myDao = daoSession != null ? daoSession.getPlaylistDao() : null;
    }

    public void delete() {
        // Objects that never passed through PlaylistDao's attachEntity have no DAO, so they cannot
        // delete, update or refresh themselves.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public long getCreated() {
        return this.created;
    }

    public boolean getFavorite() {
        return this.favorite;
    }

    public Long getId() {
        return this.id;
    }

    public int getIsSortAsc() {
        return this.isSortAsc;
    }

    public long getModified() {
        return this.modified;
    }

    public int getNoOfTracks() {
        return noOfTracks;
    }

    public String getPlaylistName() {
        return this.playlistName;
    }

    public String getShowedPlaylistName() {
        // favorite is checked first, so a favorite playlist always shows the favorite title
        // whatever its id; otherwise ids -1, -2 and -3 map to fixed titles and any other id shows
        // playlistName.
        if (favorite) {
            return AlphabetSettings.wrapContext(BaseApplication.instance).getString(R.string.tab_favorite_title);
        } else if (id == -1) {
            return AlphabetSettings.wrapContext(BaseApplication.instance).getString(R.string.s_recently_played);
        } else if (id == -2) {
            return AlphabetSettings.wrapContext(BaseApplication.instance).getString(R.string.s_most_played);
        } else if (id == -3) {
            return AlphabetSettings.wrapContext(BaseApplication.instance).getString(R.string.s_recently_added);
        }

        return playlistName;
    }

    public Song getSongAvatar() {
        return songAvatar;
    }

    public List<Song> getSongList() {
        // The query runs outside the lock, and the null check is repeated inside it, so if two
        // threads load at once only the first result is kept and both return that list.
        if (songList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Song> songListNew = daoSession.getSongDao()._queryPlaylist_SongList(id);
            synchronized (this) {
                if (songList == null) {
                    songList = songListNew;
                }
            }
        }
        return songList;
    }

    public List<Song> getSongShowInPlaylist() {
        // Builds a new list on each call holding the same Song objects, so callers can add or
        // remove entries without changing the cached songList; it is empty if getSongList returns
        // null.
        List<Song> listShowInPlaylist = new ArrayList<>();

        final List<Song> firstSongs = getSongList();
        if (firstSongs != null) {
            for (Song song : firstSongs) {
                listShowInPlaylist.add(song);
            }
        }

        return listShowInPlaylist;
    }

    public int getSortType() {
        return this.sortType;
    }

    /**
     * synchronized so that clearing cannot interleave with the check-and-set in getSongList; the
     * next getSongList call loads the songs from the database again.
     */
    public synchronized void resetSongList() {
        songList = null;
    }


    public void setCreated(long created) {
        this.created = created;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSortAsc(int isSortAsc) {
        this.isSortAsc = isSortAsc;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public void setNoOfTracks(int noOfTracks) {
        this.noOfTracks = noOfTracks;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setSongAvatar(Song songAvatar) {
        this.songAvatar = songAvatar;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

}
