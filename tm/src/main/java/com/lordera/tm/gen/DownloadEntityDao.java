/*
 * Maps DownloadEntity objects to rows of a four-column table whose INTEGER PRIMARY KEY _id serves
 * as the row key. createTable and dropTable run the DDL, and the two bindValues overloads write an
 * entity into a prepared statement by parameter position. readKey and the readEntity pair read a
 * cursor row back by column offset. updateKeyAfterInsert, getKey and hasKey let greenDAO store the
 * new rowid on insert and choose between insert and update. Column order in the DDL, Properties
 * ordinals, bind indexes and cursor offsets must stay in step.
 */
package com.lordera.tm.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lordera.tm.entity.DownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_ENTITY".
 * URL is unique, so insertOrReplace keeps one row per download URL.
*/
public class DownloadEntityDao extends AbstractDao<DownloadEntity, Long> {

    public static final String TABLENAME = "DOWNLOAD_ENTITY";

    /**
     * Properties of entity DownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; each ordinal equals the cursor offset used in
         * readEntity, and each bind index is one higher.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Id = new Property(2, int.class, "id", false, "ID");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
    }


    public DownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if the table exists. SQLite treats NULLs as
        // distinct under UNIQUE, so several rows may have a null URL, while a plain insert of a
        // URL already present violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"URL\" TEXT UNIQUE ," + // 1: url
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"PATH\" TEXT );"); // 3: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        // The statement is reused between entities, so stale bindings are cleared first; a null
        // field then stays unbound and is written as NULL, and a null _id lets SQLite choose the
        // rowid.
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        // id is a primitive int, so it is bound on every call, matching the NOT NULL column.
        stmt.bindLong(3, entity.getId());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's own statement class; the two
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        stmt.bindLong(3, entity.getId());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's slice of the cursor; offset is nonzero when the
        // entity's columns start later in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        // Text columns and _id map NULL to null; id is read with getInt directly because its
        // column is NOT NULL.
        DownloadEntity entity = new DownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.getInt(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        // Overwrites all four fields of an existing instance, in the same column order as the
        // constructor call above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY it aliases the rowid, so storing rowId here gives the
        // entity its key; the first insert into an empty table, for example, yields 1.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadEntity entity) {
        // A null _id means the entity was never inserted, so save inserts; a set _id makes save
        // update that row. Unlike getKey, this dereferences the entity.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
