/*
 * Maps PlayedPosition objects to the PLAYED_POSITION table through greenDAO. The static
 * createTable and dropTable manage the schema, bindValues puts songId and timeFinished into
 * statement slots 1 and 2, and readEntity reads them back from cursor columns offset and offset+1.
 * The key type is Void, so every key method returns null or false and no row id is written back
 * after insert; the UNIQUE constraint on SONG_ID keeps one row per song. Column order must match
 * across Properties, the CREATE statement, the binds and the reads.
 */
package com.media.music.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlayedPositionDao extends AbstractDao<PlayedPosition, Void> {

    public static final String TABLENAME = "PLAYED_POSITION";

    /**
     * Properties of entity PlayedPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are also the offsets readEntity adds to its base offset.
         */
        public final static Property SongId = new Property(0, long.class, "songId", false, "SONG_ID");
        public final static Property TimeFinished = new Property(1, long.class, "timeFinished", false, "TIME_FINISHED");
    }


    public PlayedPositionDao(DaoConfig config) {
        super(config);
    }
    
    public PlayedPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database Database, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are NOT NULL, which fits the primitive long fields, since those always bind
        // a value.
        Database.execSQL("CREATE TABLE " + constraint + "\"PLAYED_POSITION\" (" + //
                "\"SONG_ID\" INTEGER NOT NULL UNIQUE ," + // 0: songId
                "\"TIME_FINISHED\" INTEGER NOT NULL );"); // 1: timeFinished
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database Database, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYED_POSITION\"";
        Database.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayedPosition entity) {
        // clearBindings drops any values left from a previous use of the statement before the two
        // new ones are bound.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getSongId());
        stmt.bindLong(2, entity.getTimeFinished());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayedPosition entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getSongId());
        stmt.bindLong(2, entity.getTimeFinished());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PlayedPosition readEntity(Cursor cursor, int offset) {
        PlayedPosition entity = new PlayedPosition( //
            cursor.getLong(offset + 0), // songId
            cursor.getLong(offset + 1) // timeFinished
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayedPosition entity, int offset) {
        // Overwrites both fields of an existing object in place, using the same offsets as the
        // overload that builds a new object.
        entity.setSongId(cursor.getLong(offset + 0));
        entity.setTimeFinished(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PlayedPosition entity, long rowId) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(PlayedPosition entity) {
        return null;
      }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PlayedPosition entity) {
        // Always false, since the entity has no key field to test.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
