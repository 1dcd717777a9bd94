/*
 * Maps KingKongDistrict objects to a four-column table with no primary key, which is why the DAO's
 * key type is Void. createTable and dropTable run the DDL, and bindValues writes icon, id, url and
 * positionId by position into a prepared statement. readEntity builds or refills an entity from a
 * cursor row starting at a given offset. The key methods return only null or false, so rows cannot
 * be looked up, updated or removed singly through a key.
 */
package com.lordera.tm.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lordera.tm.response.index.KingKongDistrict;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KING_KONG_DISTRICT".
 * The entity has no key: rows are only inserted, listed and deleted all at once.
*/
public class KingKongDistrictDao extends AbstractDao<KingKongDistrict, Void> {

    public static final String TABLENAME = "KING_KONG_DISTRICT";

    /**
     * Properties of entity KingKongDistrict.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the cursor offsets in readEntity; bind indexes are one higher.
         */
        public final static Property Icon = new Property(0, String.class, "icon", false, "ICON");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property PositionId = new Property(3, int.class, "positionId", false, "POSITION_ID");
    }


    public KingKongDistrictDao(DaoConfig config) {
        super(config);
    }

    public KingKongDistrictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID and POSITION_ID are NOT NULL because their fields are primitive ints, and no column
        // is unique, so duplicates are stored as separate rows.
        db.execSQL("CREATE TABLE " + constraint + "\"KING_KONG_DISTRICT\" (" +
                "\"ICON\" TEXT ," + // 0: icon
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"URL\" TEXT ," + // 2: url
                "\"POSITION_ID\" INTEGER NOT NULL );"); // 3: positionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KING_KONG_DISTRICT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KingKongDistrict entity) {
        // Clearing first stops a previous entity's icon or url from staying bound when this
        // entity's value is null, which would copy it into the new row.
        stmt.clearBindings();
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(1, icon);
        }
 
        // A primitive int, bound on every call and widened to long for bindLong.
        stmt.bindLong(2, entity.getId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        stmt.bindLong(4, entity.getPositionId());
    }

    /**
     * Mirror of the DatabaseStatement overload, for Android's SQLiteStatement; change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KingKongDistrict entity) {
        stmt.clearBindings();
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(1, icon);
        }
 
        stmt.bindLong(2, entity.getId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        stmt.bindLong(4, entity.getPositionId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is returned without touching the cursor.
        return null;
    }    

    @Override
    public KingKongDistrict readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 is ICON and column 3 is POSITION_ID; text columns turn NULL into
        // null, and int columns are read directly since the schema forbids NULL.
        KingKongDistrict entity = new KingKongDistrict( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // icon
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getInt(offset + 3) // positionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KingKongDistrict entity, int offset) {
        // Refills an existing instance in the same column order as the constructor call above.
        entity.setIcon(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPositionId(cursor.getInt(offset + 3));
     }

    /**
     * The rowid from the insert is dropped; the entity keeps no link to its row.
     */
    @Override
    protected final Void updateKeyAfterInsert(KingKongDistrict entity, long rowId) {
        // Entity has no properties set as primary key
        return null;
    }

    @Override
    public Void getKey(KingKongDistrict entity) {
        return null;
    }

    @Override
    public boolean hasKey(KingKongDistrict entity) {
        // Without a key every save is an insert; saveInTx relies on this.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
