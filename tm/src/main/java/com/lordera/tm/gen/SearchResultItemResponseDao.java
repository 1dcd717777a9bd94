/*
 * Maps SearchResultItemResponse objects to a 25-column table keyed by the INTEGER PRIMARY KEY _id,
 * with id stored as an ordinary NOT NULL column. createTable and dropTable run the DDL, and the
 * two bindValues overloads copy the 25 fields into a prepared statement by position. readKey and
 * the readEntity pair decode a cursor row from a given offset. updateKeyAfterInsert, getKey and
 * hasKey give greenDAO the rowid after insert and let save choose between insert and update; a new
 * field needs a matching entry at the same position in each of these places.
 */
package com.lordera.tm.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lordera.tm.response.SearchResultItemResponse;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_RESULT_ITEM_RESPONSE".
 * Items the user clicked (status 0), installed (1) or collected (2); _id is the row key, id the server's.
 * adObj, ad_type and is_tmep_data are not stored.
*/
public class SearchResultItemResponseDao extends AbstractDao<SearchResultItemResponse, Long> {

    public static final String TABLENAME = "SEARCH_RESULT_ITEM_RESPONSE";

    /**
     * Properties of entity SearchResultItemResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor offset n in readEntity and bind index n + 1; Status, ordinal 16, for
         * example, is read at offset + 16 and bound at index 17.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * id is a separate int column, not the key, and has no UNIQUE constraint, so two rows may
         * hold the same id.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property To_type = new Property(3, int.class, "to_type", false, "TO_TYPE");
        public final static Property Sort = new Property(4, int.class, "sort", false, "SORT");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Condition = new Property(7, String.class, "condition", false, "CONDITION");
        public final static Property Max_money = new Property(8, int.class, "max_money", false, "MAX_MONEY");
        public final static Property Money_pattern = new Property(9, String.class, "money_pattern", false, "MONEY_PATTERN");
        /**
         * create_time is a String and its column is TEXT, so SQL comparisons and ordering on it
         * are textual.
         */
        public final static Property Create_time = new Property(10, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Is_deleted = new Property(11, int.class, "is_deleted", false, "IS_DELETED");
        public final static Property Like_num = new Property(12, int.class, "like_num", false, "LIKE_NUM");
        public final static Property Is_like = new Property(13, int.class, "is_like", false, "IS_LIKE");
        public final static Property Package_name = new Property(14, String.class, "package_name", false, "PACKAGE_NAME");
        public final static Property Landing_page = new Property(15, String.class, "landing_page", false, "LANDING_PAGE");
        public final static Property Status = new Property(16, int.class, "status", false, "STATUS");
        public final static Property Business_flag = new Property(17, int.class, "business_flag", false, "BUSINESS_FLAG");
        public final static Property Cash_sort = new Property(18, int.class, "cash_sort", false, "CASH_SORT");
        public final static Property Double_reward = new Property(19, int.class, "double_reward", false, "DOUBLE_REWARD");
        public final static Property Hot_sort = new Property(20, int.class, "hot_sort", false, "HOT_SORT");
        public final static Property Is_reward = new Property(21, int.class, "is_reward", false, "IS_REWARD");
        public final static Property Package_url = new Property(22, String.class, "package_url", false, "PACKAGE_URL");
        public final static Property Video_url = new Property(23, String.class, "video_url", false, "VIDEO_URL");
        /**
         * The column name FROM is an SQL keyword; the DDL double-quotes it, and any handwritten
         * SQL naming it must quote it too.
         */
        public final static Property From = new Property(24, int.class, "from", false, "FROM");
    }


    public SearchResultItemResponseDao(DaoConfig config) {
        super(config);
    }

    public SearchResultItemResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive int fields are NOT NULL, while text columns and _id may be NULL; a
        // NULL _id on insert makes SQLite assign the next rowid. With ifNotExists true the
        // statement does nothing on an existing table.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RESULT_ITEM_RESPONSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"TITLE\" TEXT ," + // 2: title
                "\"TO_TYPE\" INTEGER NOT NULL ," + // 3: to_type
                "\"SORT\" INTEGER NOT NULL ," + // 4: sort
                "\"ICON\" TEXT ," + // 5: icon
                "\"CONTENT\" TEXT ," + // 6: content
                "\"CONDITION\" TEXT ," + // 7: condition
                "\"MAX_MONEY\" INTEGER NOT NULL ," + // 8: max_money
                "\"MONEY_PATTERN\" TEXT ," + // 9: money_pattern
                "\"CREATE_TIME\" TEXT ," + // 10: create_time
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 11: is_deleted
                "\"LIKE_NUM\" INTEGER NOT NULL ," + // 12: like_num
                "\"IS_LIKE\" INTEGER NOT NULL ," + // 13: is_like
                "\"PACKAGE_NAME\" TEXT ," + // 14: package_name
                "\"LANDING_PAGE\" TEXT ," + // 15: landing_page
                "\"STATUS\" INTEGER NOT NULL ," + // 16: status
                "\"BUSINESS_FLAG\" INTEGER NOT NULL ," + // 17: business_flag
                "\"CASH_SORT\" INTEGER NOT NULL ," + // 18: cash_sort
                "\"DOUBLE_REWARD\" INTEGER NOT NULL ," + // 19: double_reward
                "\"HOT_SORT\" INTEGER NOT NULL ," + // 20: hot_sort
                "\"IS_REWARD\" INTEGER NOT NULL ," + // 21: is_reward
                "\"PACKAGE_URL\" TEXT ," + // 22: package_url
                "\"VIDEO_URL\" TEXT ," + // 23: video_url
                "\"FROM\" INTEGER NOT NULL );"); // 24: from
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table and all its rows; with ifExists false, a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RESULT_ITEM_RESPONSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchResultItemResponse entity) {
        // The statement is reused across entities, so earlier bindings are cleared; a null field
        // is then simply left unbound and goes in as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null _id stays unbound, so an insert gets a fresh rowid, which updateKeyAfterInsert
        // then copies back into the entity.
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        // Primitive int fields are bound on every call, widened to long; the NOT NULL on these
        // columns depends on that.
        stmt.bindLong(2, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        stmt.bindLong(4, entity.getTo_type());
 
        stmt.bindLong(5, entity.getSort());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String condition = entity.getCondition();
        if (condition != null) {
            stmt.bindString(8, condition);
        }
 
        stmt.bindLong(9, entity.getMax_money());
 
        // The bind index is still ordinal + 1, here 9 + 1 for money_pattern.
        String moneyPattern = entity.getMoney_pattern();
        if (moneyPattern != null) {
            stmt.bindString(10, moneyPattern);
        }
 
        String createTime = entity.getCreate_time();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        stmt.bindLong(12, entity.getIs_deleted());
 
        stmt.bindLong(13, entity.getLike_num());
 
        stmt.bindLong(14, entity.getIs_like());
 
        String packageName = entity.getPackage_name();
        if (packageName != null) {
            stmt.bindString(15, packageName);
        }
 
        String landingPage = entity.getLanding_page();
        if (landingPage != null) {
            stmt.bindString(16, landingPage);
        }
 
        // status is ordinal 16, so it binds at index 17.
        stmt.bindLong(17, entity.getStatus());
 
        stmt.bindLong(18, entity.getBusiness_flag());
 
        stmt.bindLong(19, entity.getCash_sort());
 
        stmt.bindLong(20, entity.getDouble_reward());
 
        stmt.bindLong(21, entity.getHot_sort());
 
        stmt.bindLong(22, entity.getIs_reward());
 
        String packageUrl = entity.getPackage_url();
        if (packageUrl != null) {
            stmt.bindString(23, packageUrl);
        }
 
        String videoUrl = entity.getVideo_url();
        if (videoUrl != null) {
            stmt.bindString(24, videoUrl);
        }
 
        // from is the last property, ordinal 24, so it binds at index 25.
        stmt.bindLong(25, entity.getFrom());
    }

    /**
     * Same 25 bindings as the DatabaseStatement overload, for Android's SQLiteStatement; the two
     * must stay identical, or rows written through one path would differ from rows written through
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchResultItemResponse entity) {
        stmt.clearBindings();
 
        Long rowId = entity.get_id();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        stmt.bindLong(2, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        stmt.bindLong(4, entity.getTo_type());
 
        stmt.bindLong(5, entity.getSort());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String condition = entity.getCondition();
        if (condition != null) {
            stmt.bindString(8, condition);
        }
 
        stmt.bindLong(9, entity.getMax_money());
 
        String moneyPattern = entity.getMoney_pattern();
        if (moneyPattern != null) {
            stmt.bindString(10, moneyPattern);
        }
 
        String createTime = entity.getCreate_time();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        stmt.bindLong(12, entity.getIs_deleted());
 
        stmt.bindLong(13, entity.getLike_num());
 
        stmt.bindLong(14, entity.getIs_like());
 
        String packageName = entity.getPackage_name();
        if (packageName != null) {
            stmt.bindString(15, packageName);
        }
 
        String landingPage = entity.getLanding_page();
        if (landingPage != null) {
            stmt.bindString(16, landingPage);
        }
 
        stmt.bindLong(17, entity.getStatus());
 
        stmt.bindLong(18, entity.getBusiness_flag());
 
        stmt.bindLong(19, entity.getCash_sort());
 
        stmt.bindLong(20, entity.getDouble_reward());
 
        stmt.bindLong(21, entity.getHot_sort());
 
        stmt.bindLong(22, entity.getIs_reward());
 
        String packageUrl = entity.getPackage_url();
        if (packageUrl != null) {
            stmt.bindString(23, packageUrl);
        }
 
        String videoUrl = entity.getVideo_url();
        if (videoUrl != null) {
            stmt.bindString(24, videoUrl);
        }
 
        stmt.bindLong(25, entity.getFrom());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is column 0 of this entity's columns; a NULL there maps to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchResultItemResponse readEntity(Cursor cursor, int offset) {
        // Columns are read in DDL order from offset; with offset 0, offset + 16 is STATUS and
        // offset + 24 is FROM. Text columns and _id map NULL to null, and int columns use getInt
        // directly because they are NOT NULL.
        SearchResultItemResponse entity = new SearchResultItemResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // to_type
            cursor.getInt(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // condition
            cursor.getInt(offset + 8), // max_money
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // money_pattern
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // create_time
            cursor.getInt(offset + 11), // is_deleted
            cursor.getInt(offset + 12), // like_num
            cursor.getInt(offset + 13), // is_like
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // package_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // landing_page
            cursor.getInt(offset + 16), // status
            cursor.getInt(offset + 17), // business_flag
            cursor.getInt(offset + 18), // cash_sort
            cursor.getInt(offset + 19), // double_reward
            cursor.getInt(offset + 20), // hot_sort
            cursor.getInt(offset + 21), // is_reward
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // package_url
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // video_url
            cursor.getInt(offset + 24) // from
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchResultItemResponse entity, int offset) {
        // Overwrites all 25 stored fields of an existing instance, in the same order as the
        // constructor call above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTo_type(cursor.getInt(offset + 3));
        entity.setSort(cursor.getInt(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCondition(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMax_money(cursor.getInt(offset + 8));
        entity.setMoney_pattern(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreate_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_deleted(cursor.getInt(offset + 11));
        entity.setLike_num(cursor.getInt(offset + 12));
        entity.setIs_like(cursor.getInt(offset + 13));
        entity.setPackage_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLanding_page(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.getInt(offset + 16));
        entity.setBusiness_flag(cursor.getInt(offset + 17));
        entity.setCash_sort(cursor.getInt(offset + 18));
        entity.setDouble_reward(cursor.getInt(offset + 19));
        entity.setHot_sort(cursor.getInt(offset + 20));
        entity.setIs_reward(cursor.getInt(offset + 21));
        entity.setPackage_url(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVideo_url(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFrom(cursor.getInt(offset + 24));
     }

    @Override
    protected final Long updateKeyAfterInsert(SearchResultItemResponse entity, long rowId) {
        // _id aliases the SQLite rowid, so the rowid returned by the insert is the key; setting it
        // here lets a later save update the same row instead of inserting again.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchResultItemResponse entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchResultItemResponse entity) {
        // Unlike getKey this dereferences the entity; a null _id makes save insert, and a non-null
        // one makes it update.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
