/*
 * Moves the greenDAO database to the current schema while keeping its rows. onUpgrade builds a
 * DaoConfig for each DAO class to learn table and column names, renames existing tables to a _TEMP
 * name, lets DaoMaster create fresh tables, copies the rows across and drops the copies.
 * tableExists and getColumns query SQLite's own schema, so tables and columns that the old version
 * lacks are handled. Renaming must come before createAllTables, which creates without IF NOT
 * EXISTS and would fail on a table with the same name.
 */
package com.media.music.data.local.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.media.music.data.models.AudioBookDao;
import com.media.music.data.models.DaoMaster;
import com.media.music.data.models.FolderDao;
import com.media.music.data.models.HistoryDao;
import com.media.music.data.models.JoinSongWithPlayListDao;
import com.media.music.data.models.PlayedPositionDao;
import com.media.music.data.models.PlaylistDao;
import com.media.music.data.models.SongDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app database and, on a schema change, keeps the stored songs, playlists, folders,
 * history and audio books instead of dropping them.
 */
public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {

    /**
     * Must name every DAO that DaoMaster.createAllTables creates; a table left out here is not
     * renamed and makes createAllTables fail.
     */
    private static final Class[] DAO_CLASSES = {AudioBookDao.class, FolderDao.class, HistoryDao.class,
            JoinSongWithPlayListDao.class, PlayedPositionDao.class, PlaylistDao.class, SongDao.class};

    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Every existing table is renamed aside, all tables are created in the new form, and the rows
     * are copied back through the columns both forms have. A column the old table lacks gets 0
     * when it holds a number or flag, and NULL otherwise.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping the data");
        List<DaoConfig> configs = new ArrayList<>();
        for (Class daoClass : DAO_CLASSES) {
            // DaoConfig reads the table name and the Properties of the DAO class, which supply the
            // column names used below.
            configs.add(new DaoConfig(db, (Class<? extends AbstractDao<?, ?>>) daoClass));
        }

        for (DaoConfig config : configs) {
            // Only tables present in the old database are renamed; a table new in this schema is
            // simply created.
            if (tableExists(db, config.tablename)) {
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + config.tablename + "_TEMP\"");
            }
        }

        DaoMaster.createAllTables(db, false);

        for (DaoConfig config : configs) {
            String tempTable = config.tablename + "_TEMP";
            // A table new in this schema has no _TEMP copy and stays empty.
            if (!tableExists(db, tempTable)) continue;

            List<String> oldColumns = getColumns(db, tempTable);
            StringBuilder columns = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (Property property : config.properties) {
                if (columns.length() > 0) {
                    columns.append(',');
                    values.append(',');
                }
                columns.append('"').append(property.columnName).append('"');
                if (oldColumns.contains(property.columnName)) {
                    values.append('"').append(property.columnName).append('"');
                } else {
                    // Example: a new int column absent from the old table is filled with 0, while
                    // a new Long or String column gets NULL. A column only the old table has is
                    // not selected, so its values are not copied.
                    values.append(property.type.isPrimitive() ? "0" : "NULL");
                }
            }
            // Rows are copied in one statement, each value either taken from the old column of the
            // same name or set to a constant.
            db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + values
                    + " FROM \"" + tempTable + "\"");
            db.execSQL("DROP TABLE \"" + tempTable + "\"");
        }
    }

    /**
     * Counts sqlite_master rows of type table with exactly this name; the cursor is closed even
     * when reading throws.
     */
    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

}
