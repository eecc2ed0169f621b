/*
 * Maps Folder entities to the FOLDER table through greenDAO's AbstractDao. Properties gives each
 * column its index, and that index is the same in the CREATE statement, in bindValues (plus one,
 * as statement bindings count from 1) and in the cursor offsets of readEntity, so a column added
 * or moved must change all of them together. After an insert the new row id goes back into the
 * entity, and each loaded or inserted entity is given this DAO's session so its song list can be
 * queried.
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
 * DAO for table "FOLDER".
 */
public class FolderDao extends AbstractDao<Folder, Long> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Created = new Property(3, long.class, "created", false, "CREATED");
    }

    /**
     * Only the two-argument constructor sets this; with the one-argument constructor it stays null
     * and attached folders get no session.
     */
    private DaoSession daoSession;


    public FolderDao(DaoConfig config) {
        super(config);
    }
    
    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PATH is NOT NULL UNIQUE, so one directory is stored once; GreenDAOHelper looks folders
        // up by path.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PATH\" TEXT NOT NULL UNIQUE ," + // 2: path
                "\"CREATED\" INTEGER NOT NULL );"); // 3: created
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // Clearing first matters because statements are reused: a null id or name is left unbound
        // and so written as NULL, rather than keeping the previous entity's value. A null id lets
        // AUTOINCREMENT pick the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Bound with no null check, as the column is NOT NULL.
        stmt.bindString(3, entity.getPath());
        stmt.bindLong(4, entity.getCreated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        // Same bindings as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindString(3, entity.getPath());
        stmt.bindLong(4, entity.getCreated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a row joined with other
        // tables can be read; for example with offset 4 the path is column 6.
        Folder entity = new Folder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getString(offset + 2), // path
            cursor.getLong(offset + 3) // created
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Path and created are read without isNull checks, as both columns are NOT NULL.
        entity.setPath(cursor.getString(offset + 2));
        entity.setCreated(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Folder entity, long rowId) {
        // rowId is the key AUTOINCREMENT gave the new row; storing it makes hasKey true, so a
        // later save updates this row instead of inserting another.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Folder entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Folder entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected final void attachEntity(Folder entity) {
        // Folders attached through this DAO get the session, so getSongList works.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
