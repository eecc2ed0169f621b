/*
 * Keeps the app's music library in a greenDAO session. The library covers songs, folders,
 * playlists with their song joins, favorites, audio books, play history and saved play positions.
 * Reads use greenDAO QueryBuilders or raw SQL over the same tables. Writes go through the
 * per-entity DAOs, and most of them post an EventBus EventMessage so listeners can refresh.
 * Playlist joins match songs by song id, while history and audio books match songs through the
 * song's cursorId. Most methods check for a null session first and then return an empty list,
 * null, a default flag or Song.EMPTY_SONG.
 */
package com.media.music.data.local.dao;

import android.content.Context;
import android.database.Cursor;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.AudioBookDao;
import com.media.music.data.models.DaoSession;
import com.media.music.data.models.Folder;
import com.media.music.data.models.FolderDao;
import com.media.music.data.models.History;
import com.media.music.data.models.HistoryDao;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.JoinSongWithPlayListDao;
import com.media.music.data.models.PlayedPosition;
import com.media.music.data.models.PlayedPositionDao;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.PlaylistDao;
import com.media.music.data.models.Song;
import com.media.music.data.models.SongDao;
import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.storage.MediaStoreUpdater;
import com.utility.DebugLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance wraps one session. Many methods here call each other and rely on their side
 * effects: favorites are created lazily, deletes cascade to join rows, and events are posted once
 * the rows change.
 */
public class GreenDAOHelper {
    /**
     * Maximum number of folders that getRecentlyFoldersList reads from its cursor.
     */
    public static final int RECENT_FOLDER_LIMIT = 20;
    /**
     * Row limit on the history join in getSongListInHistory, so the recently played list and
     * getSongCountInHistory never exceed 80 songs.
     */
    public static final int HISTORY_LIMIT = 80;
    private Context mContext;
    /**
     * May be null; nearly every method tests it before touching a DAO.
     */
    private DaoSession mDaoSession;
    /**
     * Scratch duration threshold shared by the song list queries. Each of them overwrites it from
     * the preferences before reading it, so its value between calls has no meaning. A value of 0
     * means short songs are not hidden.
     */
    long time = 0;

    public GreenDAOHelper(Context context, DaoSession daoSession) {
        mContext = context;
        mDaoSession = daoSession;
    }

    /**
     * Sorts the given list in place and returns that same list. The field difference is taken as a
     * long and collapsed to -1, 0 or 1, with the sign inverted. Without isAscending, durations 300
     * and 200 give 100, which maps to -1, so 300 sorts first (descending). With isAscending the
     * 100 is negated to -100, which maps to 1, so 200 sorts first. Sort types without a branch
     * here, such as MANUAL, compare as 0, so Collections.sort, being stable, keeps the incoming
     * order.
     */
    private List<Song> sortSong(List<Song> songs, final SongSort songSort, final boolean isAscending) {
        Collections.sort(songs, new Comparator<Song>() {
            @Override
            public int compare(Song lhs, Song rhs) {
                long returnValue = 0;
                if (songSort == SongSort.NAME)
                    returnValue = lhs.title.compareTo(rhs.title);
                if (songSort == SongSort.ALBUM)
                    returnValue = lhs.albumName.compareTo(rhs.albumName);
                if (songSort == SongSort.ARTIST)
                    returnValue = lhs.artistName.compareTo(rhs.artistName);
                if (songSort == SongSort.DURATION)
                    returnValue = lhs.duration - rhs.duration;
                if (songSort == SongSort.DATE_MODIFIED)
                    returnValue = lhs.dateModified - rhs.dateModified;
                if (isAscending)
                    returnValue = -returnValue;
                if (returnValue > 0) {
                    return -1;
                } else if (returnValue < 0) {
                    return 1;
                }
                return 0;
            }
        });
        return songs;
    }

    /**
     * Removes any earlier history rows for the song before saving a new one stamped with the
     * current time. Through this path, replaying a song moves it to the top of the history instead
     * of adding a duplicate.
     */
    public void addSongHistory(long songId) {
        if (mDaoSession != null) {
            if (isExistSongInHistory(songId))
                deleteSongHistory(songId);
            History history = new History(songId, System.currentTimeMillis());
            mDaoSession.getHistoryDao().save(history);
            EventBus.getDefault().post(new EventMessage(EventType.RECENT_PLAYED_LIST_CHANGED));
        }
    }

    /**
     * Does nothing unless the save-played-song preference is on. Like history, the old row for the
     * song is deleted first, so each call replaces the stored resume time instead of adding
     * another row.
     */
    public void addSongInPlayedPosition(long songId, long time) {
        if (!AppPreferences.isSavePlayedSong(mContext)) return;
        if (mDaoSession != null) {
            if (isExistSongInPlayedPosition(songId))
                deleteSongInPlayedPosition(songId);
            PlayedPosition playedPosition = new PlayedPosition(songId, time);
            mDaoSession.getPlayedPositionDao().save(playedPosition);
        }
    }

    /**
     * The favorites playlist is created on first use and then read back, so that its generated id
     * is available for the join. The membership check keeps a song from being joined twice.
     * saveJoin posts PLAYLIST_CHANGED carrying the favorites id. The join's pos is left at its
     * default value.
     */
    public void addToFavorite(Song song) {
        if (song == null) return;
        Playlist playlist = getFavoritesPlaylist();
        if (playlist == null) {
            saveFavoritesPlaylist();
            playlist = getFavoritesPlaylist();
        }
        if (!isExistSongInPlayList(song.getId(), playlist.getId())) {
            JoinSongWithPlayList join = new JoinSongWithPlayList();
            join.setPlaylistId(playlist.getId());
            join.setSongId(song.getId());
            saveJoin(join);
        }
    }

    public void clearSongInPlayedPosition() {
        if (mDaoSession != null) {
            mDaoSession.getPlayedPositionDao().deleteAll();
        }
    }

    /**
     * Goes through deleteSongs, so the files themselves are removed from storage, and only songs
     * whose file deletion succeeds lose their rows and joins. The result is true whatever happens.
     */
    public boolean deleteAlbum(String albumName) {
        if (mDaoSession != null) {
            QueryBuilder<Song> qb = mDaoSession.getSongDao().queryBuilder();

            qb.where(SongDao.Properties.AlbumName.eq(albumName));
            List<Song> songList = qb.build().list();

            if (songList != null && !songList.isEmpty()) {
                deleteSongs(songList);
            }
        }
        return true;
    }

    public void deleteAllFolders() {
        if (mDaoSession == null) return;
        mDaoSession.getFolderDao().deleteAll();
    }

    /**
     * Clears only the song table; playlist joins, history and audio book rows that point at songs
     * are left as they are.
     */
    public void deleteAllSongs() {
        if (mDaoSession != null) {
            mDaoSession.getSongDao().deleteAll();
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    /**
     * Same flow as deleteAlbum, matching on the exact artist name. The files are deleted and the
     * result is always true.
     */
    public boolean deleteArtist(String artistName) {
        if (mDaoSession != null) {
            QueryBuilder<Song> qb = mDaoSession.getSongDao().queryBuilder();

            qb.where(SongDao.Properties.ArtistName.eq(artistName));
            List<Song> songList = qb.build().list();

            if (songList != null && !songList.isEmpty()) {
                deleteSongs(songList);
            }
        }
        return true;
    }

    public void deleteAudioBook(AudioBook audioBook) {
        if (mDaoSession == null) return;
        if (audioBook == null) return;
        mDaoSession.getAudioBookDao().delete(audioBook);
    }

    /**
     * Deletes each row separately, outside a transaction; an empty or null list is a no-op.
     */
    public void deleteAudioBooks(List<AudioBook> audioBookList) {
        if (mDaoSession == null) return;
        if (audioBookList == null || audioBookList.isEmpty()) return;
        AbstractDao dao = mDaoSession.getAudioBookDao();
        for (AudioBook sia : audioBookList) {
            dao.delete(sia);
        }
    }

    public void deleteFolder(Folder folder) {
        if (mDaoSession == null) return;
        if (folder == null) return;
        deleteFolder(folder.getId());
    }

    /**
     * The PLAYLIST_CHANGED event is posted only when at least one join was removed, and its
     * timestamp carries the playlist id so listeners can tell which playlist changed.
     */
    public void deleteJoinPlayListByPlaylistId(long playlistId) {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getJoinSongWithPlayListDao();

            QueryBuilder qb = dao.queryBuilder();
            qb.where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playlistId));
            List<JoinSongWithPlayList> joins = qb.build().list();
            if (joins != null && !joins.isEmpty()) {
                for (JoinSongWithPlayList join : joins) {
                    dao.delete(join);
                }

                EventMessage eventMessage = new EventMessage(EventType.PLAYLIST_CHANGED);
                eventMessage.setTimestamp(playlistId);
                EventBus.getDefault().post(eventMessage);
            }
        }
    }

    /**
     * Removes the song from every playlist it is in. Because the removed joins can belong to
     * several playlists, the event carries the fixed value 101L instead of one playlist id. No
     * event is posted if the song had no joins.
     */
    public void deleteJoinPlayListBySongId(long songId) {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getJoinSongWithPlayListDao();

            QueryBuilder qb = dao.queryBuilder();
            qb.where(JoinSongWithPlayListDao.Properties.SongId.eq(songId));
            List<JoinSongWithPlayList> joins = qb.build().list();
            if (joins != null && !joins.isEmpty()) {
                for (JoinSongWithPlayList join : joins) {
                    dao.delete(join);
                }

                EventMessage eventMessage = new EventMessage(EventType.PLAYLIST_CHANGED);
                eventMessage.setTimestamp(101L);
                EventBus.getDefault().post(eventMessage);
            }
        }
    }

    public boolean deletePlayList(Playlist playList) {
        if (mDaoSession == null) return true;
        if (playList == null) return true;
        deletePlayList(playList.getId());
        return true;
    }

    // Deletes a song and removes it from all playlists
    public void deleteSong(Song song) {
        // Unlike deleteSongs, this removes only the database row and never touches the file.
        if (mDaoSession == null) return;
        if (song == null) return;
        long songId = song.getId();
        mDaoSession.getSongDao().deleteByKey(song.getId());

        // The SONG_DELETED event carries the file path as third text, the album as first text and
        // the artist as second text. The album and artist let listeners update album and artist
        // views after the row is gone.
        EventMessage eventMessage = new EventMessage(EventType.SONG_DELETED);
        eventMessage.setThirdText(song.getData());
        eventMessage.setFirstText(song.getAlbumName());
        eventMessage.setSecondText(song.getArtistName());
        EventBus.getDefault().post(eventMessage);

        // Join cleanup runs after the event, so listeners handling SONG_DELETED may still see the
        // song in playlists until the following PLAYLIST_CHANGED event arrives.
        deleteJoinPlayListBySongId(songId);
    }

    public void deleteSongHistory(long idSong) {
        if (mDaoSession != null) {
            QueryBuilder qb = mDaoSession.queryBuilder(History.class);
            qb.where(HistoryDao.Properties.SongId.eq(idSong));
            // A bulk delete leaves already-loaded History entities in the session's identity
            // scope. Clearing the session afterwards stops later loads from returning those
            // cached, deleted rows.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
            mDaoSession.clear();
        }
    }

    public void deleteSongInPlayedPosition(long idSong) {
        if (mDaoSession != null) {
            QueryBuilder qb = mDaoSession.queryBuilder(PlayedPosition.class);
            qb.where(PlayedPositionDao.Properties.SongId.eq(idSong));
            // The session clear is needed for the same reason as in deleteSongHistory. It also
            // drops every other cached entity, so objects loaded earlier are no longer the
            // session's instances.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
            mDaoSession.clear();
        }
    }

    public void deleteSongs(List<Song> songList) {
        if (mDaoSession != null) {
            if (songList != null && !songList.isEmpty()) {
                List<Long> songIds = new ArrayList<>();
                AbstractDao dao = mDaoSession.getSongDao();
                for (Song song : songList) {
                    // A song's row is deleted only if its file deletion reports success. Songs
                    // whose file could not be removed stay in the library, and their ids are not
                    // collected for join cleanup.
                    if (MediaStoreUpdater.deleteFile(mContext, song.getData())) {
                        songIds.add(song.getId());
                        dao.delete(song);
                    }
                }
                // Posted even when no file could be deleted and nothing changed.
                EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));

                // Join rows are removed only for the ids collected above. A single
                // PLAYLIST_CHANGED with 101L follows, even if none of those songs was in a
                // playlist.
                for (Long songId : songIds) {
                    AbstractDao daoJoin = mDaoSession.getJoinSongWithPlayListDao();

                    QueryBuilder qb = daoJoin.queryBuilder();
                    qb.where(JoinSongWithPlayListDao.Properties.SongId.eq(songId));
                    List<JoinSongWithPlayList> joins = qb.build().list();
                    if (joins != null && !joins.isEmpty()) {
                        for (JoinSongWithPlayList join : joins) {
                            daoJoin.delete(join);
                        }
                    }
                }

                EventMessage eventMessage = new EventMessage(EventType.PLAYLIST_CHANGED);
                eventMessage.setTimestamp(101L);
                EventBus.getDefault().post(eventMessage);
            }
        }
    }

    /**
     * Flags or unflags every song whose folderId matches, then writes them all in one transaction.
     * Folder exclusion is therefore stored only on songs; getExcludeFolder and isExcludeFolder
     * derive it back through a join. The folder must be non-null.
     */
    public void excludeFolder(Folder folder, boolean isExclude) {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getSongDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.preferLocalizedStringOrder();
            qb.where(SongDao.Properties.FolderId.eq(folder.getId()));
            List<Song> songsList = qb.build().list();
            for (Song song : songsList) {
                song.setExclude(isExclude);
            }
            dao.updateInTx(songsList);
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    /**
     * Same as excludeFolder for several folders, using one IN query on folderId. For example,
     * folders 3 and 8 give "FOLDER_ID IN (3, 8)", and all their songs are updated in a single
     * transaction.
     */
    public void excludeFolders(List<Folder> folders, boolean isExclude) {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getSongDao();
            List<Long> folderIds = new ArrayList<>();
            for (Folder folder : folders) {
                folderIds.add(folder.getId());
            }
            QueryBuilder qb = dao.queryBuilder();
            qb.preferLocalizedStringOrder();
            qb.where(SongDao.Properties.FolderId.in(folderIds));
            List<Song> songsList = qb.build().list();
            for (Song song : songsList) {
                song.setExclude(isExclude);
            }
            dao.updateInTx(songsList);
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    /**
     * Every song gets exclude set to true, and the isExclude argument is stored only in
     * excludeOnlySongList. includeSongs resets both flags. saveInTx inserts or updates depending
     * on whether each song already has a key.
     */
    public void excludeSongs(List<Song> songList, boolean isExclude) {
        if (mDaoSession != null) {
            if (songList != null && !songList.isEmpty()) {
                AbstractDao dao = mDaoSession.getSongDao();
                for (Song song : songList) {
                    song.setExclude(true);
                    song.setExcludeOnlySongList(isExclude);
                }
                dao.saveInTx(songList);
                EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
            }
        }
    }

    /**
     * Returns one song of the playlist, or null when it has none. The query has no order clause,
     * so which member comes back is up to SQLite. unique() works here because limit(1) never lets
     * it see more than one row.
     */
    public Song getASongListOfPlaylist(Long idPlayList) {
        if (mDaoSession == null) return null;
        QueryBuilder<Song> queryBuilder = mDaoSession.getSongDao().queryBuilder();
        queryBuilder.preferLocalizedStringOrder();
        queryBuilder.limit(1);
        queryBuilder.join(JoinSongWithPlayList.class,
                JoinSongWithPlayListDao.Properties.SongId).where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(idPlayList));
        return queryBuilder.build().unique();
    }

    /**
     * Joins songs to audio book rows on Song.cursorId = AudioBook.trackId. The matched songs are
     * returned with posInPlaylist set from each book's order and fromAudioBook set to true. If no
     * audio books exist the result is empty. If audio books exist but none matches a song, every
     * audio book row is deleted.
     */
    public List<Song> getAllSongsInAudioBook(SongSort songSort, boolean isAscending) {
        if (mDaoSession != null) {
            // A null sort falls back to NAME. MANUAL has no column of its own here; it is handled
            // through the joined table below.
            if (songSort == null) songSort = SongSort.NAME;
            Property orderColumn = null;
            if (songSort == SongSort.NAME)
                orderColumn = SongDao.Properties.Title;
            if (songSort == SongSort.ALBUM)
                orderColumn = SongDao.Properties.AlbumName;
            if (songSort == SongSort.ARTIST)
                orderColumn = SongDao.Properties.ArtistName;
            if (songSort == SongSort.DURATION)
                orderColumn = SongDao.Properties.Duration;
            if (songSort == SongSort.DATE_MODIFIED)
                orderColumn = SongDao.Properties.DateModified;

            List<AudioBook> audioBooks = getAudioBooks();
            if (audioBooks != null && !audioBooks.isEmpty()) {
                QueryBuilder queryBuilder = mDaoSession.getSongDao().queryBuilder();
                queryBuilder.preferLocalizedStringOrder();
                Join jqb = queryBuilder.join(SongDao.Properties.CursorId, AudioBook.class,
                        AudioBookDao.Properties.TrackId);
                if (songSort == SongSort.MANUAL) {
                    // The table prefix is the alias greenDAO gives the joined AudioBook table.
                    // With it, MANUAL ordering can sort on the audio book's Order column, which
                    // the Song-typed orderAsc cannot address.
                    String jClause = jqb.getTablePrefix();

                    String joinWherePart = jClause + ".\"" + AudioBookDao.Properties.Order.columnName + "\" ";
                    if (isAscending) {
                        joinWherePart += "ASC";
                    } else {
                        joinWherePart += "DESC";
                    }
                    queryBuilder.orderRaw(joinWherePart);
                } else {
                    // Sort types that did not set a column leave the query unordered instead of
                    // failing.
                    if (orderColumn != null) {
                        if (isAscending) {
                            queryBuilder.orderAsc(orderColumn);
                        } else {
                            queryBuilder.orderDesc(orderColumn);
                        }
                    }
                }

                List<Song> songs = queryBuilder.build().list();
                if (songs != null && songs.size() > 0) {
                    AbstractDao dao = mDaoSession.getAudioBookDao();
                    // Drop audio books whose track is no longer in the song list
                    for (Iterator<AudioBook> iterator = audioBooks.iterator(); iterator.hasNext(); ) {
                        AudioBook sab = iterator.next();
                        boolean isFound = false;
                        for (Song song : songs) {
                            if (sab.getTrackId() != song.cursorId) continue;
                            isFound = true;
                            break;
                        }
                        if (!isFound) {
                            iterator.remove();
                            dao.delete(sab);
                        }
                    }

                    // Maps trackId to AudioBook so each song can find its book in one lookup
                    // instead of rescanning the list. A song with no matching book gets position
                    // 0.
                    Map<Object, AudioBook> audioBookMap = new HashMap<>();
                    for (AudioBook sab : audioBooks) {
                        audioBookMap.put(sab.getTrackId(), sab);
                    }
                    for (Song song : songs) {
                        AudioBook sab = audioBookMap.get(song.getCursorId());
                        if (sab != null) {
                            song.setPosInPlaylist(sab.getOrder());
                        } else {
                            song.setPosInPlaylist(0);
                        }
                        song.setFromAudioBook(true);
                    }

                    return songs;
                } else {
                    // Reached when audio books exist but the join matched no song at all, so every
                    // audio book row is dropped.
                    mDaoSession.getAudioBookDao().deleteAll();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Looks up the audio book by the song's cursor-based track id; unique() expects at most one
     * matching row and returns null when there is none.
     */
    public AudioBook getAnAudioBook(long songId) {
        if (mDaoSession != null) {
            QueryBuilder<AudioBook> queryBuilder = mDaoSession.getAudioBookDao().queryBuilder();
            queryBuilder.where(AudioBookDao.Properties.TrackId.eq(songId));
            return queryBuilder.build().unique();
        }
        return null;
    }

    /**
     * Ordered by the stored Order column, lowest first, which is the manual order that
     * saveSongOrderInAudioSong writes.
     */
    public List<AudioBook> getAudioBooks() {
        if (mDaoSession != null) {
            QueryBuilder<AudioBook> queryBuilder = mDaoSession.getAudioBookDao().queryBuilder();
            queryBuilder.orderAsc(AudioBookDao.Properties.Order);
            return queryBuilder.list();
        }
        return new ArrayList<>();
    }

    /**
     * Folders with at least one excluded song. distinct removes the duplicates the join produces
     * when a folder has several such songs. A folder with both excluded and included songs also
     * appears in getIncludeFolder.
     */
    public List<Folder> getExcludeFolder() {
        if (mDaoSession != null) {
            QueryBuilder<Folder> queryBuilder = mDaoSession.getFolderDao().queryBuilder();
            queryBuilder.preferLocalizedStringOrder();
            queryBuilder.join(Song.class, SongDao.Properties.FolderId).where(SongDao.Properties.Exclude.eq(true));
            queryBuilder.distinct();
            return queryBuilder.list();
        }
        return new ArrayList<>();
    }

    /**
     * Returns only songs flagged as excluded, ordered by the chosen column; a null sort falls back
     * to title order.
     */
    public List<Song> getExcludeSongList(SongSort songSort, boolean isAscending) {
        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();
            if (songSort == null) songSort = SongSort.NAME;
            Property orderColumn = null;
            if (songSort == SongSort.NAME)
                orderColumn = SongDao.Properties.Title;
            if (songSort == SongSort.ALBUM)
                orderColumn = SongDao.Properties.AlbumName;
            if (songSort == SongSort.ARTIST)
                orderColumn = SongDao.Properties.ArtistName;
            if (songSort == SongSort.DURATION)
                orderColumn = SongDao.Properties.Duration;
            if (songSort == SongSort.DATE_MODIFIED)
                orderColumn = SongDao.Properties.DateModified;

            QueryBuilder queryBuilder = songDao.queryBuilder();
            queryBuilder.where(SongDao.Properties.Exclude.eq(true));
            if (isAscending) {
                queryBuilder.orderAsc(orderColumn);
            } else {
                queryBuilder.orderDesc(orderColumn);
            }
            return queryBuilder.build().list();
        }
        return new ArrayList<Song>();
    }

    /**
     * Looks for the playlist flagged as favorite. Any exception from the query, including the one
     * unique() throws when several playlists match, is swallowed and gives null, the same as
     * having no favorites playlist.
     */
    public Playlist getFavoritesPlaylist() {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getPlaylistDao();
            try {
                QueryBuilder queryBuilder = dao.queryBuilder();
                queryBuilder.where(PlaylistDao.Properties.Favorite.eq(true));
                return (Playlist) queryBuilder.build().unique();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Creates the favorites playlist when it is missing, like saveFavoritesPlaylist, but posts no
     * PLAYLIST_LIST_CHANGED event. It then re-reads the playlist so the returned object carries
     * its generated id.
     */
    public Playlist getFavoritesPlaylistWithoutFireEvent() {
        Playlist playlist = getFavoritesPlaylist();
        if (playlist == null && mDaoSession != null) {
            AbstractDao dao = mDaoSession.getPlaylistDao();

            playlist = new Playlist();
            playlist.setFavorite(true);
            // The stored name is the localized favorites title plus the current time in
            // milliseconds, so it never equals the plain title. getPlaylistByName makes up for
            // this with its fallback.
            playlist.setPlaylistName(mContext.getString(R.string.tab_favorite_title)
                    + System.currentTimeMillis());
            // New favorites start in manual order, ascending, which makes getSongListOfPlaylist
            // order by the join positions.
            playlist.setSortType(SongSort.MANUAL.getType());
            playlist.setIsSortAsc(1);
            dao.save(playlist);

            playlist = getFavoritesPlaylist();
        }
        return playlist;
    }

    public Folder getFolder(long folderId) {
        if (mDaoSession == null) return null;
        // load returns null when no folder has this id.
        return mDaoSession.getFolderDao().load(folderId);
    }

    /**
     * Returns null for a null or empty path, for no match, and for any query exception. limit(1)
     * keeps unique() from failing when several folders share a path.
     */
    public Folder getFolderByPath(String path) {
        if (mDaoSession == null) return null;
        if (path == null || path.isEmpty()) return null;

        AbstractDao dao = mDaoSession.getFolderDao();
        try {
            QueryBuilder qb = dao.queryBuilder();
            qb.limit(1);
            qb.where(FolderDao.Properties.Path.eq(path));
            return (Folder) qb.build().unique();
        } catch (Exception e) {
            return null;
        }
    }

    public List<Folder> getFoldersList() {
        if (mDaoSession != null) {
            QueryBuilder<Folder> queryBuilder = mDaoSession.getFolderDao().queryBuilder();
            queryBuilder.preferLocalizedStringOrder();
            queryBuilder.orderAsc(FolderDao.Properties.Name);
            return queryBuilder.build().list();
        }
        return new ArrayList<>();
    }

    public List<Folder> getIncludeFolder() {
        if (mDaoSession != null) {
            QueryBuilder<Folder> queryBuilder = mDaoSession.getFolderDao().queryBuilder();
            queryBuilder.preferLocalizedStringOrder();
            queryBuilder.join(Song.class, SongDao.Properties.FolderId).where(SongDao.Properties.Exclude.eq(false));
            queryBuilder.distinct();
            return queryBuilder.list();
        }
        return new ArrayList<>();
    }

    /**
     * Highest Order value among audio books, or 0 when there are none; the caller can append after
     * it. It loads every audio book to read the first, and, unlike most methods, it does not check
     * for a null session.
     */
    public int getMaxPosOfAudioBook() {
        QueryBuilder<AudioBook> queryBuilder = mDaoSession.getAudioBookDao().queryBuilder();
        queryBuilder.orderDesc(AudioBookDao.Properties.Order);
        List<AudioBook> audioBooks = queryBuilder.list();
        if (audioBooks != null && audioBooks.size() > 0) return audioBooks.get(0).getOrder();
        return 0;
    }

    /**
     * Runs a raw SQL MAX over the playlist's join rows. The id is a long, so concatenating it into
     * the SQL cannot add quotes or other text. A playlist with no joins gives a single row whose
     * MAX is NULL. The cursor is closed after the first row is read.
     */
    public int getMaxPosOfPlaylist(long playListId) {
        int maxPos = 0;
        if (mDaoSession != null) {
            Cursor cursor = mDaoSession
                    .getDatabase()
                    .rawQuery("select max(" + JoinSongWithPlayListDao.Properties.Pos.columnName
                            + ") from JOIN_SONG_WITH_PLAY_LIST where " + JoinSongWithPlayListDao.Properties.PlaylistId.columnName
                            + "=" + playListId, null);
            if (cursor.moveToNext()) {
                maxPos = cursor.getInt(0);
            }
            cursor.close();
        }
        return maxPos;
    }

    /**
     * Returns the saved resume position for the song, or 0 when there is none, when there is no
     * session or when the query throws. The one-element IN list matches the same rows an eq would.
     */
    public long getPlayedPosition(long songId) {
        if (mDaoSession != null) {
            try {
                QueryBuilder<PlayedPosition> queryBuilder = mDaoSession.getPlayedPositionDao().queryBuilder();
                queryBuilder.limit(1);
                queryBuilder.where(PlayedPositionDao.Properties.SongId.in(new Object[]{songId}));
                PlayedPosition played = queryBuilder.unique();
                if (played != null) return played.getTimeFinished();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    public Playlist getPlaylist(long id) {
        if (mDaoSession == null) return null;
        return mDaoSession.getPlaylistDao().load(id);
    }

    /**
     * First tries an exact name match. If that finds nothing, and the name equals the localized
     * favorites title, the favorites playlist is returned, because its stored name has a time
     * suffix and never matches exactly. Query exceptions fall through to that check.
     */
    public Playlist getPlaylistByName(String name) {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getPlaylistDao();
            try {
                QueryBuilder queryBuilder = dao.queryBuilder();
                queryBuilder.where(PlaylistDao.Properties.PlaylistName.eq(name));
                Playlist playlist = (Playlist) queryBuilder.build().unique();
                if (playlist != null) return playlist;
            } catch (Exception e) {
            }
            if (AlphabetSettings.wrapContext(mContext).getString(R.string.tab_favorite_title).equals(name)) {
                return getFavoritesPlaylist();
            }
        }
        return null;
    }

    /**
     * Lists user playlists (favorites excluded by the notEq filter) in the chosen order. Fixed
     * entries are then prepended at index 0.
     */
    public List<Playlist> getPlaylistList(PlaylistSort playlistSort,
                                          boolean isAscending, boolean isAddSpecialsPlaylist) {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getPlaylistDao();

            if (playlistSort == null) playlistSort = PlaylistSort.NAME;

            Property orderColumn = null;
            if (playlistSort == PlaylistSort.NAME) orderColumn = PlaylistDao.Properties.PlaylistName;
            if (playlistSort == PlaylistSort.DATE_ADDED) orderColumn = PlaylistDao.Properties.Created;
            if (playlistSort == PlaylistSort.DATE_MODIFIED) orderColumn = PlaylistDao.Properties.Modified;

            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.preferLocalizedStringOrder();
            queryBuilder.where(PlaylistDao.Properties.Favorite.notEq(true));
            if (isAscending) {
                queryBuilder.orderAsc(orderColumn);
            } else {
                queryBuilder.orderDesc(orderColumn);
            }
            List<Playlist> playList = queryBuilder.build().list();
            if (playList == null) playList = new ArrayList<>();

            Playlist favPlaylist = getFavoritesPlaylist();

            if (isAddSpecialsPlaylist) {
                // Each add at index 0 pushes earlier entries down. With specials and a favorites
                // playlist, the final order is favorites, recently added (-3), most played (-2),
                // recently played (-1), then user playlists. The negative ids set these entries
                // apart from stored playlists.
                playList.add(0, new Playlist(-1L, mContext.getString(R.string.s_recently_played), false, 0L, 0L, 0, 1));
                playList.add(0, new Playlist(-2L, mContext.getString(R.string.s_most_played), false, 0L, 0L, 0, 1));
                playList.add(0, new Playlist(-3L, mContext.getString(R.string.s_recently_added), false, 0L, 0L, 0, 1));
            }

            // Favorites goes in last, so it always ends up first.
            if (favPlaylist != null)
                playList.add(0, favPlaylist);

            return playList;
        }
        return new ArrayList<>();
    }

    /**
     * Returns every playlist, including favorites, with no ordering or special entries.
     */
    public List<Playlist> getPlaylistQuickly() {
        if (mDaoSession != null) {
            return mDaoSession.getPlaylistDao().queryBuilder().list();
        }
        return new ArrayList<>();
    }

    public List<Folder> getRecentlyFoldersList() {
        // Return the list of recently used folders.
        if (mDaoSession != null) {
            List<Folder> folders = new ArrayList<>();
            if (mDaoSession != null) {
                // Joins FOLDER to SONG on folder id and SONG to HISTORY on SONG.cursorId =
                // HISTORY.songId. It groups by folder and orders by each folder's latest play
                // time, newest first. The four selected columns are read below by index 0 to 3, so
                // this select list and the getters must stay in the same order.
                String querySql = "select FOLDER." + FolderDao.Properties.Id.columnName + ", FOLDER." + FolderDao.Properties.Name.columnName
                        + ", FOLDER." + FolderDao.Properties.Path.columnName + ", FOLDER." + FolderDao.Properties.Created.columnName
                        + " from(( FOLDER INNER JOIN SONG on FOLDER." + FolderDao.Properties.Id.columnName + " = SONG."
                        + SongDao.Properties.FolderId.columnName + " ) INNER JOIN HISTORY on SONG."
                        + SongDao.Properties.CursorId.columnName + " = HISTORY." + HistoryDao.Properties.SongId.columnName
                        + " ) GROUP BY FOLDER." + FolderDao.Properties.Id.columnName + ", FOLDER." + FolderDao.Properties.Name.columnName
                        + ", FOLDER." + FolderDao.Properties.Path.columnName + ", FOLDER." + FolderDao.Properties.Created.columnName
                        + " ORDER BY MAX(HISTORY." + HistoryDao.Properties.TimePlayed.columnName + ") DESC";
                Cursor c = mDaoSession.getDatabase().rawQuery(querySql, null);

                int countL = 0;
                while (c.moveToNext()) {
                    long id = c.getLong(0);
                    String name = c.getString(1);
                    String path = c.getString(2);
                    long created = c.getLong(3);
                    Folder folder = new Folder(id, name, path, created);
                    folders.add(folder);
                    countL += 1;
                    // Stops after RECENT_FOLDER_LIMIT (20) rows. The query itself has no LIMIT, so
                    // the cap is applied while reading the cursor.
                    if (countL >= RECENT_FOLDER_LIMIT) {
                        break;
                    }
                }
                c.close();
            }
            return folders;
        }
        return new ArrayList<>();
    }

    /**
     * With no session this returns Song.EMPTY_SONG, but with a session and an unknown id, load
     * returns null. Callers must therefore handle both.
     */
    public Song getSong(long id) {
        if (mDaoSession != null) {
            return mDaoSession.getSongDao().load(id);
        }
        return Song.EMPTY_SONG;
    }

    /**
     * Returns the song or null when none matches the cursor id; only a missing session or a query
     * exception gives Song.EMPTY_SONG.
     */
    public Song getSongByCursorId(int id) {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getSongDao();

            try {
                QueryBuilder queryBuilder = dao.queryBuilder();
                queryBuilder.limit(1);
                queryBuilder.where(SongDao.Properties.CursorId.eq(id));
                return (Song) queryBuilder.build().unique();
            } catch (Exception e) {
            }
        }
        return Song.EMPTY_SONG;
    }

    /**
     * A null or empty path, no session, or an exception gives Song.EMPTY_SONG. A path that matches
     * nothing gives null, which saveSongs relies on to tell new songs from known ones.
     */
    public Song getSongByPath(String path) {
        if (mDaoSession == null) return Song.EMPTY_SONG;
        if (path == null || path.isEmpty()) return Song.EMPTY_SONG;

        AbstractDao dao = mDaoSession.getSongDao();

        try {
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.limit(1);
            queryBuilder.where(SongDao.Properties.Data.eq(path));
            return (Song) queryBuilder.build().unique();
        } catch (Exception e) {
        }

        return Song.EMPTY_SONG;
    }

    /**
     * Counts through getSongListInHistory, so the value is at most HISTORY_LIMIT (80) and leaves
     * out songs whose files are gone.
     */
    public long getSongCountInHistory() {
        List<Song> songInHistory = getSongListInHistory(SongSort.NAME, false);
        if (songInHistory == null) return 0;
        return songInHistory.size();
    }

    /**
     * All songs in title order, including excluded ones. When the hide-short preference is on,
     * only songs longer than the stored threshold are kept. With the preference off no duration
     * filter applies at all, so zero-length songs are included.
     */
    public List<Song> getSongList() {
        if (AppPreferences.isHideSong(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }

        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getSongDao();

            List<Song> songList;
            if (time == 0) {
                QueryBuilder queryBuilder = dao.queryBuilder();
                queryBuilder.preferLocalizedStringOrder();
                queryBuilder.orderAsc(SongDao.Properties.Title);
                songList = queryBuilder.build().list();
            } else {
                QueryBuilder queryBuilder = dao.queryBuilder();
                queryBuilder.preferLocalizedStringOrder();
                queryBuilder.where(SongDao.Properties.Duration.gt(time));
                queryBuilder.orderAsc(SongDao.Properties.Title);
                songList = queryBuilder.build().list();
            }
            return songList;
        }
        return new ArrayList<>();
    }

    /**
     * Even when the preference is off, time is 0 and the filter still applies, so songs with
     * duration 0 or less are dropped. The longest songs come first.
     */
    public List<Song> getSongListByDurationDesc() {
        if (AppPreferences.isHideSong(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }

        if (mDaoSession != null) {
            QueryBuilder<Song> queryBuilder = mDaoSession.getSongDao().queryBuilder();
            queryBuilder.preferLocalizedStringOrder();
            queryBuilder.where(SongDao.Properties.Duration.gt(time));
            queryBuilder.orderDesc(SongDao.Properties.Duration);
            return queryBuilder.build().list();
        }
        return new ArrayList<>();
    }

    /**
     * Ignores the hide-short preference, but still drops songs whose duration is 0 or less.
     */
    public List<Song> getSongListDontHideShort() {
        if (mDaoSession != null) {
            QueryBuilder<Song> queryBuilder = mDaoSession.getSongDao().queryBuilder();
            queryBuilder.preferLocalizedStringOrder();
            queryBuilder.where(SongDao.Properties.Duration.gt(0L));
            queryBuilder.orderAsc(SongDao.Properties.Title);
            return queryBuilder.build().list();
        }
        return new ArrayList<>();
    }

    public List<Song> getSongListInAlbum(String albumName, SongSort songSort, boolean isAscending) {
        if (AppPreferences.isHideSong(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }

        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();
            // Every song already shares the album, so ALBUM sorting is replaced by NAME.
            // ORDER_IN_ALBUM is the only case that sorts by track number.
            if (songSort == null || songSort == SongSort.ALBUM) songSort = SongSort.NAME;
            Property orderColumn = null;
            if (songSort == SongSort.NAME)
                orderColumn = SongDao.Properties.Title;
            if (songSort == SongSort.ALBUM)
                orderColumn = SongDao.Properties.AlbumName;
            if (songSort == SongSort.ARTIST)
                orderColumn = SongDao.Properties.ArtistName;
            if (songSort == SongSort.DURATION)
                orderColumn = SongDao.Properties.Duration;
            if (songSort == SongSort.DATE_MODIFIED)
                orderColumn = SongDao.Properties.DateModified;
            if (songSort == SongSort.ORDER_IN_ALBUM)
                orderColumn = SongDao.Properties.TrackNumber;

            QueryBuilder queryBuilder = songDao.queryBuilder();
            queryBuilder.preferLocalizedStringOrder();
            if (time == 0) {
                queryBuilder.where(SongDao.Properties.AlbumName.eq(albumName));
            } else {
                // Passing both conditions to where combines them with AND: same album and longer
                // than the threshold.
                queryBuilder.where(SongDao.Properties.AlbumName.eq(albumName),
                        SongDao.Properties.Duration.gt(time));
            }
            if (isAscending) {
                queryBuilder.orderAsc(orderColumn);
            } else {
                queryBuilder.orderDesc(orderColumn);
            }
            return queryBuilder.build().list();
        }
        return new ArrayList<>();
    }

    public List<Song> getSongListInFolder(Long folderId, SongSort songSort, boolean isAscending) {
        if (AppPreferences.isHideSong(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }

        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getSongDao();
            // Detaching all cached songs makes this query build fresh Song objects from the
            // database instead of handing back instances that were changed in memory elsewhere.
            dao.detachAll();

            if (songSort == null) songSort = SongSort.NAME;
            Property orderColumn = null;
            if (songSort == SongSort.NAME)
                orderColumn = SongDao.Properties.Title;
            if (songSort == SongSort.ALBUM)
                orderColumn = SongDao.Properties.AlbumName;
            if (songSort == SongSort.ARTIST)
                orderColumn = SongDao.Properties.ArtistName;
            if (songSort == SongSort.DURATION)
                orderColumn = SongDao.Properties.Duration;
            if (songSort == SongSort.DATE_MODIFIED)
                orderColumn = SongDao.Properties.DateModified;
            if (songSort == SongSort.ORDER_IN_ALBUM)
                orderColumn = SongDao.Properties.TrackNumber;

            QueryBuilder qb = dao.queryBuilder();
            qb.preferLocalizedStringOrder();
            if (time == 0) {
                qb.where(SongDao.Properties.FolderId.eq(folderId));
            } else {
                qb.where(SongDao.Properties.FolderId.eq(folderId),
                        SongDao.Properties.Duration.gt(time));
            }
            if (isAscending) {
                qb.orderAsc(orderColumn);
            } else {
                qb.orderDesc(orderColumn);
            }

            return qb.build().list();
        }
        return new ArrayList<>();
    }

    /**
     * Returns up to HISTORY_LIMIT songs, most recently played first, joined on Song.cursorId =
     * History.songId. The sort arguments are not used. Any exception gives an empty list.
     */
    public List<Song> getSongListInHistory(SongSort songSort, boolean isAscending) {
        if (mDaoSession != null) {
            try {
                QueryBuilder queryBuilder = mDaoSession.getSongDao().queryBuilder();
                queryBuilder.preferLocalizedStringOrder();
                Join jqb = queryBuilder.join(SongDao.Properties.CursorId,
                        History.class, HistoryDao.Properties.SongId);
                // The joined History table's alias lets the order clause use the history play
                // time, which a Song property cannot name.
                String jClause = jqb.getTablePrefix();

                String joinWherePart = jClause + ".\"" + HistoryDao.Properties.TimePlayed.columnName + "\" ";
                joinWherePart += "DESC";
                queryBuilder.orderRaw(joinWherePart);
                queryBuilder.limit(HISTORY_LIMIT);

                List<Song> songList = queryBuilder.build().list();
                // Songs whose file no longer exists are removed. Iterating from the end keeps
                // indices valid after each removal, and it also means the result can hold fewer
                // than 80 songs.
                for (int i = songList.size() - 1; i >= 0; i--) {
                    if (!new File(songList.get(i).data).exists()) {
                        songList.remove(i);
                    }
                }
                return songList;
            } catch (Exception e) {
            }
        }
        return new ArrayList<>();
    }

    /**
     * Loads all history rows, fetches the matching songs by cursorId with an IN query and drops
     * songs whose files are missing. It then sorts in memory with sortSong. Unlike
     * getSongListInHistory there is no limit, and the play-time order is lost.
     */
    public List<Song> getSongListInHistoryOld(SongSort songSort, boolean isAscending) {
        if (mDaoSession == null) return new ArrayList<>();
        try {
            QueryBuilder<History> queryBuilder = mDaoSession.getHistoryDao().queryBuilder();
            queryBuilder.orderAsc(HistoryDao.Properties.TimePlayed);

            List<History> listHistory = queryBuilder.build().list();
            List<Long> listIdSong = new ArrayList<>();
            for (History his : listHistory) {
                listIdSong.add(his.getSongId());
            }

            QueryBuilder<Song> querySong = mDaoSession.getSongDao().queryBuilder();
            querySong.where(SongDao.Properties.CursorId.in(listIdSong));

            List<Song> listSong = querySong.list();
            for (int i = listSong.size() - 1; i >= 0; i--) {
                if (!new File(listSong.get(i).data).exists()) {
                    listSong.remove(i);
                }
            }

            sortSong(listSong, songSort, isAscending);

            return listSong;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public List<Song> getSongListOfArtist(String artistName, SongSort songSort, boolean isAscending) {
        if (AppPreferences.isHideSong(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }

        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();
            // ARTIST sorting is replaced by NAME, since every song shares the artist.
            // ORDER_IN_ALBUM sorts by track number.
            if (songSort == null || songSort == SongSort.ARTIST) songSort = SongSort.NAME;
            Property orderColumn = null;
            if (songSort == SongSort.NAME)
                orderColumn = SongDao.Properties.Title;
            if (songSort == SongSort.ALBUM)
                orderColumn = SongDao.Properties.AlbumName;
            if (songSort == SongSort.ARTIST)
                orderColumn = SongDao.Properties.ArtistName;
            if (songSort == SongSort.DURATION)
                orderColumn = SongDao.Properties.Duration;
            if (songSort == SongSort.DATE_MODIFIED)
                orderColumn = SongDao.Properties.DateModified;
            if (songSort == SongSort.ORDER_IN_ALBUM)
                orderColumn = SongDao.Properties.TrackNumber;

            QueryBuilder queryBuilder = songDao.queryBuilder();
            queryBuilder.preferLocalizedStringOrder();
            if (time == 0) {
                queryBuilder.where(SongDao.Properties.ArtistName.eq(artistName));
            } else {
                queryBuilder.where(SongDao.Properties.ArtistName.eq(artistName),
                        SongDao.Properties.Duration.gt(time));
            }
            if (isAscending) {
                queryBuilder.orderAsc(orderColumn);
            } else {
                queryBuilder.orderDesc(orderColumn);
            }
            // For ALBUM sorting, track number is added as a second key, so songs of one album stay
            // in track order. For example, album "B" tracks 2 and 1 come out as 1 then 2, after
            // all of album "A".
            if (songSort == SongSort.ALBUM) {
                queryBuilder.orderAsc(SongDao.Properties.TrackNumber);
            }
            return queryBuilder.build().list();
        }
        return new ArrayList<>();
    }

    /**
     * Joins songs to the playlist's join rows through the song's primary key, so only members of
     * idPlayList are returned. MANUAL sorts by the join's pos column; other sorts use the song
     * column. A null sort falls back to NAME.
     */
    public List<Song> getSongListOfPlaylist(Long idPlayList, SongSort songSort, boolean isAscending) {
        if (mDaoSession == null) return new ArrayList<>();

        AbstractDao dao = mDaoSession.getSongDao();

        if (songSort == null) songSort = SongSort.NAME;
        Property orderColumn = null;
        if (songSort == SongSort.NAME)
            orderColumn = SongDao.Properties.Title;
        if (songSort == SongSort.ALBUM)
            orderColumn = SongDao.Properties.AlbumName;
        if (songSort == SongSort.ARTIST)
            orderColumn = SongDao.Properties.ArtistName;
        if (songSort == SongSort.DURATION)
            orderColumn = SongDao.Properties.Duration;
        if (songSort == SongSort.DATE_MODIFIED)
            orderColumn = SongDao.Properties.DateModified;

        QueryBuilder qb = dao.queryBuilder();
        qb.preferLocalizedStringOrder();
        Join jqb = qb.join(JoinSongWithPlayList.class,
                JoinSongWithPlayListDao.Properties.SongId);
        jqb.where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(idPlayList));
        if (songSort == SongSort.MANUAL) {
            // The join alias addresses JOIN_SONG_WITH_PLAY_LIST's pos column in a raw ORDER BY
            // clause.
            String jClause = jqb.getTablePrefix();

            String joinWherePart = jClause + ".\"" + JoinSongWithPlayListDao.Properties.Pos.columnName + "\" ";
            if (isAscending) {
                joinWherePart += "ASC";
            } else {
                joinWherePart += "DESC";
            }
            qb.orderRaw(joinWherePart);
        } else {
            if (orderColumn != null) {
                if (isAscending) {
                    qb.orderAsc(orderColumn);
                } else {
                    qb.orderDesc(orderColumn);
                }
            }
        }

        List<Song> songList = qb.build().list();
        // Only MANUAL results get posInPlaylist. Other sorts return the songs with whatever
        // position value the entity already holds.
        if (songSort != SongSort.MANUAL) {
            return songList;
        } else {
            AbstractDao dao2 = mDaoSession.getJoinSongWithPlayListDao();

            QueryBuilder queryBuilder = dao2.queryBuilder();
            queryBuilder.where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(idPlayList));
            List<JoinSongWithPlayList> playLists = queryBuilder.list();
            // The playlist's join rows are keyed by song id so each song finds its pos in one
            // lookup. A song with no entry gets position 0.
            Map<Long, JoinSongWithPlayList> playMap = new HashMap<>();
            for (JoinSongWithPlayList idx : playLists) {
                playMap.put(idx.getSongId(), idx);
            }

            for (Song song : songList) {
                JoinSongWithPlayList idx = playMap.get(song.getId());
                if (idx != null) {
                    song.setPosInPlaylist(idx.getPos());
                } else {
                    song.setPosInPlaylist(0);
                }
            }

            return songList;
        }
    }

    /**
     * Clears both the exclude flag and excludeOnlySongList, undoing excludeSongs. It updates the
     * rows in one transaction, so the songs must already be stored.
     */
    public void includeSongs(List<Song> songList) {
        if (mDaoSession != null) {
            if (songList != null && !songList.isEmpty()) {
                AbstractDao dao = mDaoSession.getSongDao();
                for (Song song : songList) {
                    song.setExclude(false);
                    song.setExcludeOnlySongList(false);
                }
                dao.updateInTx(songList);
                EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
            }
        }
    }

    public void insertOrReplaceSong(Song song) {
        if ((mDaoSession == null) || (song == null)) return;

        // Links the song to the folder of its parent directory. A folder row is created the first
        // time the directory is seen, and only if the directory exists on disk. Otherwise the song
        // keeps its current folderId.
        File file = new File(song.data);
        File folderFile = file.getParentFile();
        if (folderFile.exists()) {
            Folder folder = getFolderByPath(folderFile.getPath());

            if (folder == null) {
                folder = new Folder(folderFile.getName(), folderFile.getPath(),
                        folderFile.lastModified());
                // The folder is saved through the shared DatabaseManager helper. Saving a new
                // greenDAO entity writes the generated key back into the same object, so
                // folder.getId() is set when it is read next.
                DatabaseManager.getInstance().getDaoHelper().saveFolder(folder);
            }

            song.setFolderId(folder.getId());
        }

        AbstractDao dao = mDaoSession.getSongDao();
        // Cached songs are detached before insertOrReplace, so no stale cached instance for the
        // same key stays in the identity scope.
        dao.detachAll();
        dao.insertOrReplace(song);
        EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
    }

    /**
     * True when the folder has at least one excluded song, the same rule getExcludeFolder uses for
     * the whole list.
     */
    public boolean isExcludeFolder(long folderId) {
        if (mDaoSession != null) {
            QueryBuilder<Folder> queryBuilder = mDaoSession.getFolderDao().queryBuilder();
            queryBuilder.preferLocalizedStringOrder();
            queryBuilder.join(Song.class, SongDao.Properties.FolderId)
                    .where(SongDao.Properties.Exclude.eq(true), SongDao.Properties.FolderId.eq(folderId));
            queryBuilder.distinct();
            return queryBuilder.list().size() > 0;
        }
        return false;
    }

    /**
     * Returns true whenever there is no session. The answer is false only when a session exists
     * and no folder has this path.
     */
    public boolean isExistFolder(String path) {
        boolean isExist = true;
        if (mDaoSession != null) {
            QueryBuilder<Folder> queryBuilder = mDaoSession.getFolderDao().queryBuilder();
            queryBuilder.limit(1);
            queryBuilder.where(FolderDao.Properties.Path.eq(path));
            Folder folder = queryBuilder.build().unique();
            if (folder == null) isExist = false;
        }
        return isExist;
    }

    /**
     * False when no favorites playlist exists yet. Otherwise it checks for a join row between the
     * song and that playlist.
     */
    public boolean isExistSongInFavorites(long songId) {
        if (mDaoSession != null) {
            Playlist favoritesPlaylist = getFavoritesPlaylist();
            if (favoritesPlaylist == null) return false;

            QueryBuilder<JoinSongWithPlayList> queryBuilder = mDaoSession.getJoinSongWithPlayListDao().queryBuilder();
            queryBuilder.where(JoinSongWithPlayListDao.Properties.SongId.eq(songId),
                    JoinSongWithPlayListDao.Properties.PlaylistId.eq(favoritesPlaylist.getId()));
            JoinSongWithPlayList songWithPlayList = queryBuilder.build().unique();
            return songWithPlayList != null;
        }
        return false;
    }

    public boolean isExistSongInHistory(long idSong) {
        boolean exist = false;
        if (mDaoSession != null) {
            QueryBuilder<History> queryBuilder = mDaoSession.getHistoryDao().queryBuilder();
            queryBuilder.limit(1);
            queryBuilder.where(HistoryDao.Properties.SongId.eq(idSong));
            History history = queryBuilder.build().unique();
            if (history != null)
                exist = true;
        }
        return exist;
    }

    /**
     * Returns true without a session. This keeps addToFavorite and similar callers from adding
     * joins when nothing can be stored.
     */
    public boolean isExistSongInPlayList(long songId, long playListId) {
        if (mDaoSession == null) return true;

        QueryBuilder<JoinSongWithPlayList> queryBuilder = mDaoSession
                .getJoinSongWithPlayListDao()
                .queryBuilder();
        queryBuilder.where(JoinSongWithPlayListDao.Properties.SongId
                .eq(songId), JoinSongWithPlayListDao.Properties.PlaylistId.eq(playListId));
        JoinSongWithPlayList songWithPlayList = queryBuilder.build().unique();
        return songWithPlayList != null;
    }

    public boolean isExistSongInPlayedPosition(long idSong) {
        boolean exist = false;
        if (mDaoSession != null) {
            QueryBuilder<PlayedPosition> queryBuilder = mDaoSession.getPlayedPositionDao().queryBuilder();
            queryBuilder.limit(1);
            queryBuilder.where(PlayedPositionDao.Properties.SongId.eq(idSong));
            PlayedPosition playedPosition = queryBuilder.build().unique();
            if (playedPosition != null)
                exist = true;
        }
        return exist;
    }

    /**
     * Exact title match, and true when there is no session, like isExistFolder.
     */
    public boolean isExistSongName(String songName) {
        boolean isExist = true;
        if (mDaoSession != null) {
            QueryBuilder<Song> queryBuilder = mDaoSession.getSongDao().queryBuilder();
            queryBuilder.limit(1);
            queryBuilder.where(SongDao.Properties.Title.eq(songName));
            Song song = queryBuilder.build().unique();
            if (song == null) isExist = false;
        }
        return isExist;
    }

    /**
     * The id is the song's cursor-based track id. Even when the delete is skipped,
     * AUDIO_BOOK_LIST_CHANGED is posted.
     */
    public void removeSongInAudioBook(long id) {
        if (mDaoSession != null) {
            AudioBook sia = getAnAudioBook(id);
            mDaoSession.getAudioBookDao().delete(sia);
            EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_LIST_CHANGED));
        }
    }

    /**
     * Removes only the join to the favorites playlist. The event carries the favorites playlist id
     * and is posted only when a join was actually deleted.
     */
    public void removeSongOutFavorite(long songId) {
        if (mDaoSession != null) {
            Playlist favoritesPlaylist = getFavoritesPlaylist();
            if (favoritesPlaylist == null) return;

            AbstractDao dao = mDaoSession.getJoinSongWithPlayListDao();

            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where(JoinSongWithPlayListDao.Properties.SongId.eq(songId),
                    JoinSongWithPlayListDao.Properties.PlaylistId.eq(favoritesPlaylist.getId()));
            JoinSongWithPlayList songWithPlayList = (JoinSongWithPlayList) queryBuilder.build().unique();
            if (songWithPlayList != null) {
                dao.delete(songWithPlayList);
                EventMessage eventMessage = new EventMessage(EventType.PLAYLIST_CHANGED);
                eventMessage.setTimestamp(songWithPlayList.getPlaylistId());
                EventBus.getDefault().post(eventMessage);
            }
        }
    }

    /**
     * Same flow as removeSongOutFavorite, for any playlist id given by the caller.
     */
    public void removeSongOutPlaylist(long songId, long playListId) {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getJoinSongWithPlayListDao();

            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where(JoinSongWithPlayListDao.Properties.SongId.eq(songId),
                    JoinSongWithPlayListDao.Properties.PlaylistId.eq(playListId));
            JoinSongWithPlayList songWithPlayList = (JoinSongWithPlayList) queryBuilder.build().unique();
            if (songWithPlayList != null) {
                dao.delete(songWithPlayList);

                EventMessage eventMessage = new EventMessage(EventType.PLAYLIST_CHANGED);
                eventMessage.setTimestamp(songWithPlayList.getPlaylistId());
                EventBus.getDefault().post(eventMessage);
            }
        }
    }

    public void saveAudioBook(AudioBook audioBook) {
        if (mDaoSession == null) return;
        if (audioBook == null) return;
        mDaoSession.getAudioBookDao().save(audioBook);
    }

    /**
     * AUDIO_BOOK_LIST_CHANGED is posted even when nothing was saved because of a null session or
     * an empty list.
     */
    public void saveAudioBooks(List<AudioBook> audioBookList) {
        if (mDaoSession != null && audioBookList != null && !audioBookList.isEmpty()) {
            mDaoSession.getAudioBookDao().saveInTx(audioBookList);
        }
        EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_LIST_CHANGED));
    }

    /**
     * Creates a favorites playlist with the same settings as getFavoritesPlaylistWithoutFireEvent
     * and posts PLAYLIST_LIST_CHANGED. It does not check whether one already exists, so callers
     * check first, as addToFavorite does.
     */
    public void saveFavoritesPlaylist() {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getPlaylistDao();
            Playlist playlist = new Playlist();
            playlist.setFavorite(true);
            playlist.setPlaylistName(mContext.getString(R.string.tab_favorite_title)
                    + System.currentTimeMillis());
            playlist.setSortType(SongSort.MANUAL.getType());
            playlist.setIsSortAsc(1);
            dao.save(playlist);

            EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_LIST_CHANGED));
        }
    }

    /**
     * Save errors are printed and swallowed, so a caller cannot tell from this method whether the
     * folder got an id.
     */
    public void saveFolder(Folder folder) {
        if (mDaoSession == null) return;
        if (folder == null) return;

        AbstractDao dao = mDaoSession.getFolderDao();
        try {
            dao.save(folder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates one join and posts PLAYLIST_CHANGED with that join's playlist id.
     */
    public void saveJoin(JoinSongWithPlayList join) {
        if (mDaoSession != null) {
            if (join != null) {
                mDaoSession.getJoinSongWithPlayListDao().save(join);

                EventMessage eventMessage = new EventMessage(EventType.PLAYLIST_CHANGED);
                eventMessage.setTimestamp(join.getPlaylistId());
                EventBus.getDefault().post(eventMessage);
            }
        }
    }

    /**
     * Saves the joins in one transaction. The event uses the fixed value 101L, since the list can
     * span several playlists.
     */
    public void saveJoins(List<JoinSongWithPlayList> joins) {
        if (mDaoSession != null) {
            if (joins != null && !joins.isEmpty()) {
                mDaoSession.getJoinSongWithPlayListDao().saveInTx(joins);

                EventMessage eventMessage = new EventMessage(EventType.PLAYLIST_CHANGED);
                eventMessage.setTimestamp(101L);
                EventBus.getDefault().post(eventMessage);
            }
        }
    }

    public void saveJoinsWithoutFireEvent(List<JoinSongWithPlayList> joins) {
        if (mDaoSession != null) {
            if (joins != null && !joins.isEmpty()) {
                mDaoSession.getJoinSongWithPlayListDao().saveInTx(joins);
            }
        }
    }

    public void savePlayList(Playlist playlist) {
        if (mDaoSession != null) {
            if (playlist != null) {
                mDaoSession.getPlaylistDao().save(playlist);

                EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_LIST_CHANGED));
            }
        }
    }

    /**
     * Returns the saved playlist's id by looking it up again by name, or -1 when there is no
     * session or no playlist. The name lookup means the name must identify one playlist.
     */
    public long savePlayListWithoutFireEvent(Playlist playlist) {
        long playListId = -1L;
        if (mDaoSession != null) {
            if (playlist != null) {
                mDaoSession.getPlaylistDao().save(playlist);
                playListId = getPlaylistByName(playlist.getPlaylistName()).getId();
            }
        }
        return playListId;
    }

    public void saveSong(Song song) {
        if (mDaoSession != null) {
            if (song != null) {
                mDaoSession.getSongDao().save(song);
            }
        }
    }

    /**
     * Rewrites each audio book's order to the index its song has in songList, matched by cursorId
     * = trackId. For example, a list [cursor 7, cursor 3] gives the book with track 3 order 1.
     * Books whose track is not in the list keep their old order. All rows are updated in one
     * transaction.
     */
    public void saveSongOrderInAudioSong(List<Song> songList) {
        if (mDaoSession == null) return;
        AbstractDao dao = mDaoSession.getAudioBookDao();

        QueryBuilder queryBuilder = dao.queryBuilder();
        List<AudioBook> audioBooks = queryBuilder.list();
        if (audioBooks == null || audioBooks.isEmpty()) return;

        Map<Object, Integer> mapPos = new HashMap<>();
        for (int i = 0; i < songList.size(); i++) {
            mapPos.put(songList.get(i).getCursorId(), i);
        }
        for (AudioBook sia : audioBooks) {
            Integer pos = mapPos.get(sia.getTrackId());
            if (pos != null) {
                sia.setOrder(pos);
            }
        }
        dao.updateInTx(audioBooks);
    }

    /**
     * Sets each join's pos to the index of its song (by id) in songList and updates all joins of
     * the playlist in one transaction. Songs missing from the list keep their old pos.
     */
    public void saveSongOrderInPlaylist(List<Song> songList, long playListId) {
        if (mDaoSession == null) return;

        AbstractDao dao = mDaoSession.getJoinSongWithPlayListDao();

        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playListId));
        List<JoinSongWithPlayList> playLists = queryBuilder.list();
        if (playLists == null || playLists.isEmpty()) return;
        Map<Long, Integer> mapPos = new HashMap<>();
        for (int i = 0; i < songList.size(); i++) {
            mapPos.put(songList.get(i).getId(), i);
        }
        for (JoinSongWithPlayList join : playLists) {
            Integer pos = mapPos.get(join.getSongId());
            if (pos != null) {
                join.setPos(pos);
            }
        }
        dao.updateInTx(playLists);
    }

    /**
     * Merges freshly scanned songs with rows already stored under the same path, then saves all of
     * them in one transaction.
     */
    public void saveSongs(List<Song> songList) {
        if (mDaoSession != null) {
            if (songList != null && !songList.isEmpty()) {
                AbstractDao dao = mDaoSession.getSongDao();
                for (Song song : songList) {
                    if (song == null) continue;

                    try {
                        Song tmp = getSongByPath(song.getData());

                        // For a known path, the stored id is copied so that saveInTx updates the
                        // row instead of inserting a duplicate. An exclude flag already set stays
                        // set. Stored album, artist, photo flag, title, year and track number
                        // override the scanned values.
                        if (tmp != null) {
                            song.setExcludeOnlySongList(tmp.getExcludeOnlySongList());
                            if (!song.getExclude() && tmp.getExclude()) {
                                song.setExclude(tmp.getExclude());
                            }

                            song.setAlbumName(tmp.getAlbumName());
                            song.setArtistName(tmp.getArtistName());

                            song.setId(tmp.getId());
                            song.setCphoto(tmp.getCphoto());
                            song.setTitle(tmp.getTitle());
                            song.setYear(tmp.getYear());
                            song.setTrackNumber(tmp.getTrackNumber());
                        }
                    } catch (Exception e) {
                        // A lookup failure is only logged; the song is still saved below with its
                        // own values.
                        DebugLog.loge(e);
                    }
                }
                dao.saveInTx(songList);
            }
        }
    }

    /**
     * Deletes the rows of songs whose files no longer exist and returns those songs. It scans the
     * getSongList() result, so short songs hidden by the preference are not checked. Joins,
     * history and events are left to the caller.
     */
    public List<Song> scanAndDeleteSongsDoestNotExist() {
        List<Song> deleteSongs = new ArrayList<>();
        if (mDaoSession == null) return deleteSongs;

        AbstractDao dao = mDaoSession.getSongDao();
        List<Song> songList = getSongList();
        if (songList == null || songList.isEmpty()) return deleteSongs;

        for (Song song : songList) {
            File file = new File(song.getData());
            if (!file.exists()) {
                DebugLog.logd("Delete song: " + song.getData());
                deleteSongs.add(song);
                dao.delete(song);
            }
        }

        return deleteSongs;
    }

    public void updateAudioBook(AudioBook audioBook) {
        if (mDaoSession == null) return;
        if (audioBook == null) return;
        mDaoSession.getAudioBookDao().update(audioBook);
    }

    /**
     * Updates the photo flag only if the stored song still has the expected cursorId, so a song id
     * reused by another media item is not changed.
     */
    public void updateCphotoSong(long songId, int cursorId, boolean cphoto) {
        if (mDaoSession == null) return;

        AbstractDao dao = mDaoSession.getSongDao();
        Song song = getSong(songId);
        if (song.getCursorId() == cursorId) {
            song.setCphoto(cphoto);

            dao.update(song);
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    public void updateFolder(Folder folder) {
        if (mDaoSession == null) return;
        if (folder == null) return;
        mDaoSession.getFolderDao().update(folder);
        EventBus.getDefault().post(new EventMessage(EventType.FOLDER_CHANGED));
    }

    public boolean updatePlayList(Playlist playList) {
        if (mDaoSession == null) return true;
        if (playList == null) return true;

        mDaoSession.getPlaylistDao().update(playList);

        EventMessage eventMessage = new EventMessage(EventType.PLAYLIST_CHANGED);
        eventMessage.setTimestamp(playList.getId());
        EventBus.getDefault().post(eventMessage);
        return true;
    }

    public void updateSong(Song song) {
        if (mDaoSession == null) return;
        if (song == null) return;
        mDaoSession.getSongDao().update(song);
        EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
    }

    /**
     * Stores the seek position on the song's audio book, found by track id, and posts
     * AUDIO_BOOK_LIST_CHANGED.
     */
    public void updateSongInAudioBookPosition(long id, long position) {
        if (mDaoSession != null) {
            AudioBook sia = getAnAudioBook(id);
            sia.setSeekPos(position);
            mDaoSession.getAudioBookDao().update(sia);
            EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_LIST_CHANGED));
        }
    }

    /**
     * Each song is updated separately, outside a transaction, and one SONG_LIST_CHANGED follows.
     */
    public void updateSongs(List<Song> songList) {
        if (mDaoSession == null) return;
        if (songList == null || songList.isEmpty()) return;

        AbstractDao dao = mDaoSession.getSongDao();
        for (Song song : songList) {
            dao.update(song);
        }
        EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
    }

    /**
     * Deletes the folder's songs through deleteSongs, which also removes their files and playlist
     * joins, and then the folder row. It posts FOLDER_LIST_CHANGED after the events from
     * deleteSongs.
     */
    public void deleteFolder(long folderId) {
        if (mDaoSession != null) {
            AbstractDao dao = mDaoSession.getFolderDao();
            if (dao != null) {
                Folder folder = (Folder) dao.load(folderId);
                // The folder's song list comes from the folder entity's relation to its songs.
                List<Song> songList = folder.getSongList();
                deleteSongs(songList);
                dao.deleteByKey(folderId);
                EventBus.getDefault().post(new EventMessage(EventType.FOLDER_LIST_CHANGED));
            }
        }
    }

    /**
     * The playlist row goes first with PLAYLIST_LIST_CHANGED, then its joins.
     * deleteJoinPlayListByPlaylistId posts PLAYLIST_CHANGED only if the playlist had members.
     */
    public void deletePlayList(long id) {
        if (mDaoSession != null) {
            mDaoSession.getPlaylistDao().deleteByKey(id);
            EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_LIST_CHANGED));

            deleteJoinPlayListByPlaylistId(id);
        }
    }

    /**
     * Unlike the argument-free getSongList, this overload keeps only songs not flagged as excluded
     * and uses the chosen sort. It also applies the hide-short threshold when the preference is
     * on.
     */
    public List<Song> getSongList(SongSort songSort, boolean isAscending) {
        if (AppPreferences.isHideSong(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }

        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();
            if (songSort == null) songSort = SongSort.NAME;
            Property orderColumn = null;
            if (songSort == SongSort.NAME)
                orderColumn = SongDao.Properties.Title;
            if (songSort == SongSort.ALBUM)
                orderColumn = SongDao.Properties.AlbumName;
            if (songSort == SongSort.ARTIST)
                orderColumn = SongDao.Properties.ArtistName;
            if (songSort == SongSort.DURATION)
                orderColumn = SongDao.Properties.Duration;
            if (songSort == SongSort.DATE_MODIFIED)
                orderColumn = SongDao.Properties.DateModified;

            QueryBuilder queryBuilder;
            if (time == 0) {
                queryBuilder = songDao.queryBuilder();
                queryBuilder.preferLocalizedStringOrder();
                queryBuilder.where(SongDao.Properties.Exclude.eq(false));
            } else {
                queryBuilder = songDao.queryBuilder();
                queryBuilder.preferLocalizedStringOrder();
                queryBuilder.where(SongDao.Properties.Exclude.eq(false),
                        SongDao.Properties.Duration.gt(time));
            }
            if (isAscending) {
                queryBuilder.orderAsc(orderColumn);
            } else {
                queryBuilder.orderDesc(orderColumn);
            }
            return queryBuilder.build().list();
        }
        return new ArrayList<>();
    }
}
