/*
 * Maps Song objects to rows of the SONG table using greenDAO's AbstractDao. The Properties
 * ordinals set one column order that createTable, both bindValues methods (bind index = ordinal +
 * 1) and both readEntity methods (cursor column = offset + ordinal) all rely on, so adding or
 * moving a column means changing all of them together. After an insert, the new row id comes back
 * through updateKeyAfterInsert, which writes it into the entity so that getKey and hasKey see it.
 * Two queries are built lazily, cached, and reused to load the songs of one folder or of one
 * playlist.
 */
package com.media.music.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Keyed by Long so that a Song with a null id can be inserted and receive its key from SQLite.
 */
public class SongDao extends AbstractDao<Song, Long> {

    /**
     * createTable and dropTable write the name "SONG" themselves instead of using this constant,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "SONG";

    /**
     * Column metadata for building queries: the first argument is the ordinal, used as the cursor
     * offset and, plus one, as the bind index; the last is the SQL column name. Id is the only
     * property marked as primary key, and it maps to the column _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CursorId = new Property(1, int.class, "cursorId", false, "CURSOR_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ArtistName = new Property(3, String.class, "artistName", false, "ARTIST_NAME");
        public final static Property AlbumName = new Property(4, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property TrackNumber = new Property(6, int.class, "trackNumber", false, "TRACK_NUMBER");
        public final static Property Year = new Property(7, int.class, "year", false, "YEAR");
        public final static Property DateModified = new Property(8, long.class, "dateModified", false, "DATE_MODIFIED");
        public final static Property AlbumId = new Property(9, int.class, "albumId", false, "ALBUM_ID");
        public final static Property ArtistId = new Property(10, int.class, "artistId", false, "ARTIST_ID");
        public final static Property Data = new Property(11, String.class, "data", false, "DATA");
        public final static Property NameFile = new Property(12, String.class, "nameFile", false, "NAME_FILE");
        /**
         * This and the other boolean properties are stored as INTEGER 0 or 1.
         */
        public final static Property ExcludeOnlySongList = new Property(13, boolean.class, "excludeOnlySongList", false, "EXCLUDE_ONLY_SONG_LIST");
        public final static Property Exclude = new Property(14, boolean.class, "exclude", false, "EXCLUDE");
        public final static Property FolderId = new Property(15, long.class, "folderId", false, "FOLDER_ID");
        public final static Property Cphoto = new Property(16, boolean.class, "cphoto", false, "CPHOTO");
    }

    /**
     * Built on the first folder lookup and reused for every later folder; the null check and build
     * run while holding this DAO's lock.
     */
    private Query<Song> folder_SongListQuery;
    /**
     * Built on the first playlist lookup and reused for every later playlist, with the same
     * locking as the folder query.
     */
    private Query<Song> playlist_SongListQuery;

    public SongDao(DaoConfig config) {
        super(config);
    }
    
    public SongDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS \"SONG\" (", so
        // running it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATA is NOT NULL UNIQUE, so inserting a second row with the same DATA value fails on the
        // constraint; the non-text columns are NOT NULL and are read and bound as primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURSOR_ID\" INTEGER NOT NULL ," + // 1: cursorId
                "\"TITLE\" TEXT," + // 2: title
                "\"ARTIST_NAME\" TEXT," + // 3: artistName
                "\"ALBUM_NAME\" TEXT," + // 4: albumName
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"TRACK_NUMBER\" INTEGER NOT NULL ," + // 6: trackNumber
                "\"YEAR\" INTEGER NOT NULL ," + // 7: year
                "\"DATE_MODIFIED\" INTEGER NOT NULL ," + // 8: dateModified
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 9: albumId
                "\"ARTIST_ID\" INTEGER NOT NULL ," + // 10: artistId
                "\"DATA\" TEXT NOT NULL UNIQUE ," + // 11: data
                "\"NAME_FILE\" TEXT," + // 12: nameFile
                "\"EXCLUDE_ONLY_SONG_LIST\" INTEGER NOT NULL ," + // 13: excludeOnlySongList
                "\"EXCLUDE\" INTEGER NOT NULL ," + // 14: exclude
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 15: folderId
                "\"CPHOTO\" INTEGER NOT NULL );"); // 16: cphoto
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is DROP TABLE "SONG", which fails if the table does
        // not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Song entity) {
        // The compiled statement is reused for many entities; clearing it first makes each
        // nullable column skipped below NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so the AUTOINCREMENT primary key assigns the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCursorId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(4, artistName);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(5, albumName);
        }
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getTrackNumber());
        stmt.bindLong(8, entity.getYear());
        stmt.bindLong(9, entity.getDateModified());
        stmt.bindLong(10, entity.getAlbumId());
        stmt.bindLong(11, entity.getArtistId());
        // Bound without a null check, matching the NOT NULL DATA column.
        stmt.bindString(12, entity.getData());
 
        String nameFile = entity.getNameFile();
        if (nameFile != null) {
            stmt.bindString(13, nameFile);
        }
        // Booleans are bound as 1 or 0; readEntity turns them back into booleans by testing != 0.
        stmt.bindLong(14, entity.getExcludeOnlySongList() ? 1L: 0L);
        stmt.bindLong(15, entity.getExclude() ? 1L: 0L);
        stmt.bindLong(16, entity.getFolderId());
        stmt.bindLong(17, entity.getCphoto() ? 1L: 0L);
    }

    /**
     * Binds the same values as the DatabaseStatement version above, but to a raw Android
     * SQLiteStatement; the two must stay in step with each other and with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Song entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCursorId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(4, artistName);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(5, albumName);
        }
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getTrackNumber());
        stmt.bindLong(8, entity.getYear());
        stmt.bindLong(9, entity.getDateModified());
        stmt.bindLong(10, entity.getAlbumId());
        stmt.bindLong(11, entity.getArtistId());
        stmt.bindString(12, entity.getData());
 
        String nameFile = entity.getNameFile();
        if (nameFile != null) {
            stmt.bindString(13, nameFile);
        }
        stmt.bindLong(14, entity.getExcludeOnlySongList() ? 1L: 0L);
        stmt.bindLong(15, entity.getExclude() ? 1L: 0L);
        stmt.bindLong(16, entity.getFolderId());
        stmt.bindLong(17, entity.getCphoto() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset + 0; a NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Song readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals, and offset lets the Song columns start
        // anywhere in a wider cursor row: with offset 17, _id is read from column 17 and CPHOTO
        // from column 33. Nullable text columns are checked with isNull, while primitive columns
        // are read directly.
        Song entity = new Song( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // cursorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // artistName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // albumName
            cursor.getLong(offset + 5), // duration
            cursor.getInt(offset + 6), // trackNumber
            cursor.getInt(offset + 7), // year
            cursor.getLong(offset + 8), // dateModified
            cursor.getInt(offset + 9), // albumId
            cursor.getInt(offset + 10), // artistId
            cursor.getString(offset + 11), // data
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nameFile
            cursor.getShort(offset + 13) != 0, // excludeOnlySongList
            cursor.getShort(offset + 14) != 0, // exclude
            cursor.getLong(offset + 15), // folderId
            cursor.getShort(offset + 16) != 0 // cphoto
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Song entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor path above, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCursorId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArtistName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlbumName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setTrackNumber(cursor.getInt(offset + 6));
        entity.setYear(cursor.getInt(offset + 7));
        entity.setDateModified(cursor.getLong(offset + 8));
        entity.setAlbumId(cursor.getInt(offset + 9));
        entity.setArtistId(cursor.getInt(offset + 10));
        entity.setData(cursor.getString(offset + 11));
        entity.setNameFile(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExcludeOnlySongList(cursor.getShort(offset + 13) != 0);
        entity.setExclude(cursor.getShort(offset + 14) != 0);
        entity.setFolderId(cursor.getLong(offset + 15));
        entity.setCphoto(cursor.getShort(offset + 16) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Song entity, long rowId) {
        // The row id returned by SQLite equals _id because that column is INTEGER PRIMARY KEY;
        // storing it here makes hasKey return true for the entity afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Song entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Song entity) {
        // Unlike getKey, this needs a non-null entity; it returns true once an id is set, for
        // example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */    
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements on Song rows.
        return true;
    }
    
    /** Internal query to resolve the "songList" to-many relationship of Folder. */
    public List<Song> _queryFolder_SongList(long folderId) {
        // Checking and building under the DAO lock stops two threads from both building the cached
        // query. eq(null) only reserves a parameter slot, which is filled for each call below.
        synchronized (this) {
            if (folder_SongListQuery == null) {
                QueryBuilder<Song> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FolderId.eq(null));
                folder_SongListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter here does not affect other threads using the cached query.
        Query<Song> query = folder_SongListQuery.forCurrentThread();
        // Parameter 0 is the FOLDER_ID condition; for example, folderId 5 lists the songs whose
        // FOLDER_ID is 5.
        query.setParameter(0, folderId);
        return query.list();
    }

    /** Internal query to resolve the "songList" to-many relationship of Playlist. */
    public List<Song> _queryPlaylist_SongList(Long playlistId) {
        // Joins SONG to the JoinSongWithPlayList entity's table on its SongId. The playlistId from
        // the first call goes into the built query and is replaced on every call below.
        synchronized (this) {
            if (playlist_SongListQuery == null) {
                QueryBuilder<Song> queryBuilder = queryBuilder();
                queryBuilder.join(JoinSongWithPlayList.class, JoinSongWithPlayListDao.Properties.SongId)
                    .where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playlistId));
                playlist_SongListQuery = queryBuilder.build();
            }
        }
        Query<Song> query = playlist_SongListQuery.forCurrentThread();
        // Parameter 0 is the PlaylistId condition on the join, so each call lists the songs linked
        // to the given playlist.
        query.setParameter(0, playlistId);
        return query.list();
    }

}
