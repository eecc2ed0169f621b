/*
 * Maps Playlist objects to the PLAYLIST table through greenDAO, keyed by the autoincrement _id
 * column. bindValues writes the seven columns into statement slots 1 to 7, skipping a null id.
 * readEntity builds or refills a Playlist from seven cursor columns starting at offset, and
 * updateKeyAfterInsert copies the new row id into the object. The session passed to the
 * two-argument constructor is kept so attachEntity can hand it to each attached Playlist, which
 * needs it for delete, update, refresh and getSongList. Property ordinals, the CREATE column
 * order, bind slots and cursor offsets must stay aligned.
 */
package com.media.music.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAYLIST".
 */
public class PlaylistDao extends AbstractDao<Playlist, Long> {

    public static final String TABLENAME = "PLAYLIST";

    /**
     * Properties of entity Playlist.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlaylistName = new Property(1, String.class, "playlistName", false, "PLAYLIST_NAME");
        /**
         * favorite is a Java boolean but is stored in an INTEGER column as 1 or 0.
         */
        public final static Property Favorite = new Property(2, boolean.class, "favorite", false, "FAVORITE");
        public final static Property Created = new Property(3, long.class, "created", false, "CREATED");
        public final static Property Modified = new Property(4, long.class, "modified", false, "MODIFIED");
        public final static Property SortType = new Property(5, int.class, "sortType", false, "SORT_TYPE");
        public final static Property IsSortAsc = new Property(6, int.class, "isSortAsc", false, "IS_SORT_ASC");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * so attached playlists receive no session.
     */
    private DaoSession daoSession;


    public PlaylistDao(DaoConfig config) {
        super(config);
    }
    
    public PlaylistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database Database, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PLAYLIST_NAME is NOT NULL UNIQUE, so inserting two playlists with the same name, or one
        // with no name, fails with a constraint error.
        Database.execSQL("CREATE TABLE " + constraint + "\"PLAYLIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAYLIST_NAME\" TEXT NOT NULL UNIQUE ," + // 1: playlistName
                "\"FAVORITE\" INTEGER NOT NULL ," + // 2: favorite
                "\"CREATED\" INTEGER NOT NULL ," + // 3: created
                "\"MODIFIED\" INTEGER NOT NULL ," + // 4: modified
                "\"SORT_TYPE\" INTEGER NOT NULL ," + // 5: sortType
                "\"IS_SORT_ASC\" INTEGER NOT NULL );"); // 6: isSortAsc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database Database, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYLIST\"";
        Database.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Playlist entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns the next AUTOINCREMENT value; a set
        // id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The column is NOT NULL, so a playlist needs a name before it is written.
        stmt.bindString(2, entity.getPlaylistName());
        // true becomes 1 and false becomes 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(3, entity.getFavorite() ? 1l: 0l);
        stmt.bindLong(4, entity.getCreated());
        stmt.bindLong(5, entity.getModified());
        stmt.bindLong(6, entity.getSortType());
        stmt.bindLong(7, entity.getIsSortAsc());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Playlist entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPlaylistName());
        stmt.bindLong(3, entity.getFavorite() ? 1l: 0l);
        stmt.bindLong(4, entity.getCreated());
        stmt.bindLong(5, entity.getModified());
        stmt.bindLong(6, entity.getSortType());
        stmt.bindLong(7, entity.getIsSortAsc());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Playlist readEntity(Cursor cursor, int offset) {
        // Columns are read in table order, from offset+0 (_id) to offset+6 (IS_SORT_ASC); only the
        // id is checked for NULL, since every other column is declared NOT NULL.
        Playlist entity = new Playlist( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // playlistName
            cursor.getShort(offset + 2) != 0, // favorite
            cursor.getLong(offset + 3), // created
            cursor.getLong(offset + 4), // modified
            cursor.getInt(offset + 5), // sortType
            cursor.getInt(offset + 6) // isSortAsc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Playlist entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlaylistName(cursor.getString(offset + 1));
        entity.setFavorite(cursor.getShort(offset + 2) != 0);
        entity.setCreated(cursor.getLong(offset + 3));
        entity.setModified(cursor.getLong(offset + 4));
        entity.setSortType(cursor.getInt(offset + 5));
        entity.setIsSortAsc(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Playlist entity, long rowId) {
        // Stores the generated id on the object so later update and delete calls through this DAO
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Playlist entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Playlist entity) {
        // A playlist with a null id is treated as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected final void attachEntity(Playlist entity) {
        // super.attachEntity runs greenDAO's own attach step before the entity receives the
        // session it needs for its active methods.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
