/*
 * Maps FloatIconEntity objects to a nine-column table with no primary key, which is why the DAO is
 * keyed by Void. bindValues writes the fields into a prepared statement by position, and
 * readEntity builds or refills an entity from a cursor row. The key methods answer only null or
 * false, so greenDAO can insert and read rows but cannot address a single row by key. Column order
 * in the DDL, Properties ordinals, bind indexes and cursor offsets must stay in step.
 */
package com.lordera.tm.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lordera.tm.entity.task.FloatIconEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FLOAT_ICON_ENTITY".
 * The entity has no key: rows are only inserted, listed and deleted all at once.
*/
public class FloatIconEntityDao extends AbstractDao<FloatIconEntity, Void> {

    public static final String TABLENAME = "FLOAT_ICON_ENTITY";

    /**
     * Properties of entity FloatIconEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor offset n in readEntity and bind index n + 1; none is flagged as a
         * primary key.
         */
        public final static Property Channel = new Property(0, int.class, "channel", false, "CHANNEL");
        public final static Property Create_time = new Property(1, int.class, "create_time", false, "CREATE_TIME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Id = new Property(3, int.class, "id", false, "ID");
        public final static Property Is_active = new Property(4, int.class, "is_active", false, "IS_ACTIVE");
        public final static Property Show_position = new Property(5, int.class, "show_position", false, "SHOW_POSITION");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property To_type = new Property(7, int.class, "to_type", false, "TO_TYPE");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
    }


    public FloatIconEntityDao(DaoConfig config) {
        super(config);
    }

    public FloatIconEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The seven integer columns are NOT NULL because their fields are primitive ints, while
        // ICON and URL are nullable text. No UNIQUE or key constraint exists, so inserting the
        // same entity twice stores two identical rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FLOAT_ICON_ENTITY\" (" +
                "\"CHANNEL\" INTEGER NOT NULL ," + // 0: channel
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 1: create_time
                "\"ICON\" TEXT ," + // 2: icon
                "\"ID\" INTEGER NOT NULL ," + // 3: id
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 4: is_active
                "\"SHOW_POSITION\" INTEGER NOT NULL ," + // 5: show_position
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"TO_TYPE\" INTEGER NOT NULL ," + // 7: to_type
                "\"URL\" TEXT );"); // 8: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOAT_ICON_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FloatIconEntity entity) {
        // Clearing first keeps a previous entity's icon or url from lingering when this entity's
        // value is null.
        stmt.clearBindings();
 
        // The int getters widen to long for bindLong; channel, ordinal 0, goes to index 1.
        stmt.bindLong(1, entity.getChannel());
 
        stmt.bindLong(2, entity.getCreate_time());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        stmt.bindLong(4, entity.getId());
 
        stmt.bindLong(5, entity.getIs_active());
 
        stmt.bindLong(6, entity.getShow_position());
 
        stmt.bindLong(7, entity.getStatus());
 
        stmt.bindLong(8, entity.getTo_type());
 
        String url = entity.getUrl();
        if (url != null) {
            // url is the last column, ordinal 8, so it binds at index 9.
            stmt.bindString(9, url);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; keep both
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FloatIconEntity entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getChannel());
 
        stmt.bindLong(2, entity.getCreate_time());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        stmt.bindLong(4, entity.getId());
 
        stmt.bindLong(5, entity.getIs_active());
 
        stmt.bindLong(6, entity.getShow_position());
 
        stmt.bindLong(7, entity.getStatus());
 
        stmt.bindLong(8, entity.getTo_type());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and null is returned for every row.
        return null;
    }    

    @Override
    public FloatIconEntity readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without a null check because the schema forbids NULL there;
        // the two text columns map NULL to null.
        FloatIconEntity entity = new FloatIconEntity( //
            cursor.getInt(offset + 0), // channel
            cursor.getInt(offset + 1), // create_time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.getInt(offset + 3), // id
            cursor.getInt(offset + 4), // is_active
            cursor.getInt(offset + 5), // show_position
            cursor.getInt(offset + 6), // status
            cursor.getInt(offset + 7), // to_type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FloatIconEntity entity, int offset) {
        // Overwrites every field of an existing instance with the row at offset, in the same order
        // as the constructor call above.
        entity.setChannel(cursor.getInt(offset + 0));
        entity.setCreate_time(cursor.getInt(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.getInt(offset + 3));
        entity.setIs_active(cursor.getInt(offset + 4));
        entity.setShow_position(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setTo_type(cursor.getInt(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    /**
     * The SQLite rowid is discarded, so an inserted entity carries nothing that points back to its
     * row.
     */
    @Override
    protected final Void updateKeyAfterInsert(FloatIconEntity entity, long rowId) {
        // Entity has no properties set as primary key
        return null;
    }

    @Override
    public Void getKey(FloatIconEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(FloatIconEntity entity) {
        // Without a key every save is an insert; saveInTx relies on this.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
