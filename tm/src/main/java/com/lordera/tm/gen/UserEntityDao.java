/*
 * Maps UserEntity objects to rows of the USER_ENTITY SQLite table through greenDAO's AbstractDao,
 * with a nullable Long id as the key. Properties fixes each field's ordinal and column name, and
 * createTable lays out the columns in that same order. The bindValues overloads write an entity
 * into statement parameters at ordinal plus one, and the readEntity methods read cursor columns at
 * offset plus ordinal. Properties, createTable, both bindValues overloads and both readEntity
 * methods must all use that order, so adding, removing or moving a field means editing every one
 * of them together. After an insert, updateKeyAfterInsert copies the database row id back into the
 * entity.
 */
package com.lordera.tm.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lordera.tm.entity.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    /**
     * createTable and dropTable spell out the table name in their own quoted strings instead of
     * using this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the field name, the primary-key flag and
         * the column name. Id is the only property flagged as the key, and it maps to the "_id"
         * column. Ordinal 0 means cursor column offset + 0 and bind parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        /**
         * Properties typed int.class hold primitives that can never be null, and their columns are
         * created NOT NULL. For example, CoinTotal has ordinal 5, so bindValues writes it to
         * parameter 6 and readEntity reads it from cursor column offset + 5.
         */
        public final static Property CoinTotal = new Property(5, int.class, "coinTotal", false, "COIN_TOTAL");
        public final static Property CoinNow = new Property(6, int.class, "coinNow", false, "COIN_NOW");
        public final static Property CoinInstall = new Property(7, int.class, "coinInstall", false, "COIN_INSTALL");
        public final static Property CoinContribute = new Property(8, int.class, "coinContribute", false, "COIN_CONTRIBUTE");
        public final static Property RealName = new Property(9, String.class, "realName", false, "REAL_NAME");
        public final static Property FId = new Property(10, int.class, "fId", false, "F_ID");
        public final static Property UseSonNum = new Property(11, int.class, "useSonNum", false, "USE_SON_NUM");
        public final static Property CreateTime = new Property(12, int.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceOs = new Property(13, String.class, "deviceOs", false, "DEVICE_OS");
        public final static Property Height = new Property(14, int.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(15, int.class, "weight", false, "WEIGHT");
        public final static Property LastLoginTime = new Property(16, int.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property FromChannel = new Property(17, String.class, "fromChannel", false, "FROM_CHANNEL");
        public final static Property Type = new Property(18, int.class, "type", false, "TYPE");
        public final static Property IsDeleted = new Property(19, int.class, "isDeleted", false, "IS_DELETED");
        public final static Property Status = new Property(20, int.class, "status", false, "STATUS");
        public final static Property DeviceId = new Property(21, int.class, "deviceId", false, "DEVICE_ID");
        public final static Property Token = new Property(22, String.class, "token", false, "TOKEN");
        public final static Property LastAppVer = new Property(23, String.class, "lastAppVer", false, "LAST_APP_VER");
        public final static Property NewReward = new Property(24, int.class, "newReward", false, "NEW_REWARD");
        public final static Property IdCard = new Property(25, String.class, "idCard", false, "ID_CARD");
        public final static Property HasCash = new Property(26, String.class, "hasCash", false, "HAS_CASH");
        public final static Property CashOut = new Property(27, String.class, "cashOut", false, "CASH_OUT");
        public final static Property TaskOnce = new Property(28, String.class, "taskOnce", false, "TASK_ONCE");
        public final static Property OpenId = new Property(29, String.class, "openId", false, "OPEN_ID");
        public final static Property UnionId = new Property(30, String.class, "unionId", false, "UNION_ID");
        public final static Property Imei = new Property(31, String.class, "imei", false, "IMEI");
        public final static Property AndroidId = new Property(32, String.class, "androidId", false, "ANDROID_ID");
        public final static Property Mac = new Property(33, String.class, "mac", false, "MAC");
        public final static Property Idfa = new Property(34, String.class, "idfa", false, "IDFA");
        public final static Property UuidK = new Property(35, String.class, "uuidK", false, "UUID_K");
        /**
         * The last two ordinals are 36 and 37, giving 38 columns in all. A new property would take
         * ordinal 38, bind parameter 39 and cursor column offset + 38.
         */
        public final static Property CoinToday = new Property(36, int.class, "coinToday", false, "COIN_TODAY");
        public final static Property CoinTodayTime = new Property(37, int.class, "coinTodayTime", false, "COIN_TODAY_TIME");
    }


    /**
     * Builds the DAO from the table and column configuration alone, with no session passed to
     * AbstractDao.
     */
    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the plain constructor, but it also hands the session to AbstractDao.
     */
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if the table already exists.
        // With ifNotExists set, the statement becomes a no-op in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns appear in ordinal order, 0 to 37, matching Properties. "_id" is an INTEGER
        // PRIMARY KEY, so SQLite treats it as the rowid and fills in a value when a row is
        // inserted with a NULL id. Int fields are NOT NULL, while String fields are TEXT columns
        // that accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MOBILE\" TEXT," + // 1: mobile
                "\"ICON\" TEXT," + // 2: icon
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"GENDER\" TEXT," + // 4: gender
                "\"COIN_TOTAL\" INTEGER NOT NULL ," + // 5: coinTotal
                "\"COIN_NOW\" INTEGER NOT NULL ," + // 6: coinNow
                "\"COIN_INSTALL\" INTEGER NOT NULL ," + // 7: coinInstall
                "\"COIN_CONTRIBUTE\" INTEGER NOT NULL ," + // 8: coinContribute
                "\"REAL_NAME\" TEXT," + // 9: realName
                "\"F_ID\" INTEGER NOT NULL ," + // 10: fId
                "\"USE_SON_NUM\" INTEGER NOT NULL ," + // 11: useSonNum
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"DEVICE_OS\" TEXT," + // 13: deviceOs
                "\"HEIGHT\" INTEGER NOT NULL ," + // 14: height
                "\"WEIGHT\" INTEGER NOT NULL ," + // 15: weight
                "\"LAST_LOGIN_TIME\" INTEGER NOT NULL ," + // 16: lastLoginTime
                "\"FROM_CHANNEL\" TEXT," + // 17: fromChannel
                "\"TYPE\" INTEGER NOT NULL ," + // 18: type
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 19: isDeleted
                "\"STATUS\" INTEGER NOT NULL ," + // 20: status
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 21: deviceId
                "\"TOKEN\" TEXT," + // 22: token
                "\"LAST_APP_VER\" TEXT," + // 23: lastAppVer
                "\"NEW_REWARD\" INTEGER NOT NULL ," + // 24: newReward
                "\"ID_CARD\" TEXT," + // 25: idCard
                "\"HAS_CASH\" TEXT," + // 26: hasCash
                "\"CASH_OUT\" TEXT," + // 27: cashOut
                "\"TASK_ONCE\" TEXT," + // 28: taskOnce
                "\"OPEN_ID\" TEXT," + // 29: openId
                "\"UNION_ID\" TEXT," + // 30: unionId
                "\"IMEI\" TEXT," + // 31: imei
                "\"ANDROID_ID\" TEXT," + // 32: androidId
                "\"MAC\" TEXT," + // 33: mac
                "\"IDFA\" TEXT," + // 34: idfa
                "\"UUID_K\" TEXT," + // 35: uuidK
                "\"COIN_TODAY\" INTEGER NOT NULL ," + // 36: coinToday
                "\"COIN_TODAY_TIME\" INTEGER NOT NULL );"); // 37: coinTodayTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises a SQLite error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into the parameters of an insert or update statement in the greenDAO
     * Database abstraction. Parameter n holds the property with ordinal n - 1. This overload and
     * the SQLiteStatement overload below must bind identical indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // A statement can be reused for many entities. Because null fields are skipped rather than
        // bound, clearing first leaves those parameters NULL instead of carrying over the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound and therefore stays NULL. With the INTEGER PRIMARY KEY column,
        // SQLite then picks the row id, which updateKeyAfterInsert writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String field is bound only when non-null. A null value keeps the cleared NULL and
        // lands in a nullable TEXT column.
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
        // Primitive int getters are bound unconditionally and widened to long. This satisfies the
        // NOT NULL constraint on these columns, because a value is always present, even if it is
        // 0.
        stmt.bindLong(6, entity.getCoinTotal());
        stmt.bindLong(7, entity.getCoinNow());
        stmt.bindLong(8, entity.getCoinInstall());
        stmt.bindLong(9, entity.getCoinContribute());
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(10, realName);
        }
        // Indices keep following ordinal + 1 across the mixed String and int fields. For example,
        // realName (ordinal 9) went to parameter 10, and fId (ordinal 10) goes to 11.
        stmt.bindLong(11, entity.getFId());
        stmt.bindLong(12, entity.getUseSonNum());
        stmt.bindLong(13, entity.getCreateTime());
 
        String deviceOs = entity.getDeviceOs();
        if (deviceOs != null) {
            stmt.bindString(14, deviceOs);
        }
        stmt.bindLong(15, entity.getHeight());
        stmt.bindLong(16, entity.getWeight());
        stmt.bindLong(17, entity.getLastLoginTime());
 
        String fromChannel = entity.getFromChannel();
        if (fromChannel != null) {
            stmt.bindString(18, fromChannel);
        }
        stmt.bindLong(19, entity.getType());
        stmt.bindLong(20, entity.getIsDeleted());
        stmt.bindLong(21, entity.getStatus());
        stmt.bindLong(22, entity.getDeviceId());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(23, token);
        }
 
        String lastAppVer = entity.getLastAppVer();
        if (lastAppVer != null) {
            stmt.bindString(24, lastAppVer);
        }
        stmt.bindLong(25, entity.getNewReward());
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(26, idCard);
        }
 
        String hasCash = entity.getHasCash();
        if (hasCash != null) {
            stmt.bindString(27, hasCash);
        }
 
        String cashOut = entity.getCashOut();
        if (cashOut != null) {
            stmt.bindString(28, cashOut);
        }
 
        String taskOnce = entity.getTaskOnce();
        if (taskOnce != null) {
            stmt.bindString(29, taskOnce);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(30, openId);
        }
 
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(31, unionId);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(32, imei);
        }
 
        String androidId = entity.getAndroidId();
        if (androidId != null) {
            stmt.bindString(33, androidId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(34, mac);
        }
 
        String idfa = entity.getIdfa();
        if (idfa != null) {
            stmt.bindString(35, idfa);
        }
 
        String uuidK = entity.getUuidK();
        if (uuidK != null) {
            stmt.bindString(36, uuidK);
        }
        stmt.bindLong(37, entity.getCoinToday());
        // Parameter 38 is the highest index, matching the 38 columns created by createTable, from
        // ordinal 0 up to coinTodayTime at ordinal 37.
        stmt.bindLong(38, entity.getCoinTodayTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement. Any
     * change to indices or null handling must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must read as
        // NULL, not as stale values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
        stmt.bindLong(6, entity.getCoinTotal());
        stmt.bindLong(7, entity.getCoinNow());
        stmt.bindLong(8, entity.getCoinInstall());
        stmt.bindLong(9, entity.getCoinContribute());
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(10, realName);
        }
        stmt.bindLong(11, entity.getFId());
        stmt.bindLong(12, entity.getUseSonNum());
        stmt.bindLong(13, entity.getCreateTime());
 
        String deviceOs = entity.getDeviceOs();
        if (deviceOs != null) {
            stmt.bindString(14, deviceOs);
        }
        stmt.bindLong(15, entity.getHeight());
        stmt.bindLong(16, entity.getWeight());
        stmt.bindLong(17, entity.getLastLoginTime());
 
        String fromChannel = entity.getFromChannel();
        if (fromChannel != null) {
            stmt.bindString(18, fromChannel);
        }
        stmt.bindLong(19, entity.getType());
        stmt.bindLong(20, entity.getIsDeleted());
        stmt.bindLong(21, entity.getStatus());
        stmt.bindLong(22, entity.getDeviceId());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(23, token);
        }
 
        String lastAppVer = entity.getLastAppVer();
        if (lastAppVer != null) {
            stmt.bindString(24, lastAppVer);
        }
        stmt.bindLong(25, entity.getNewReward());
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(26, idCard);
        }
 
        String hasCash = entity.getHasCash();
        if (hasCash != null) {
            stmt.bindString(27, hasCash);
        }
 
        String cashOut = entity.getCashOut();
        if (cashOut != null) {
            stmt.bindString(28, cashOut);
        }
 
        String taskOnce = entity.getTaskOnce();
        if (taskOnce != null) {
            stmt.bindString(29, taskOnce);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(30, openId);
        }
 
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(31, unionId);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(32, imei);
        }
 
        String androidId = entity.getAndroidId();
        if (androidId != null) {
            stmt.bindString(33, androidId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(34, mac);
        }
 
        String idfa = entity.getIdfa();
        if (idfa != null) {
            stmt.bindString(35, idfa);
        }
 
        String uuidK = entity.getUuidK();
        if (uuidK != null) {
            stmt.bindString(36, uuidK);
        }
        stmt.bindLong(37, entity.getCoinToday());
        stmt.bindLong(38, entity.getCoinTodayTime());
    }

    /**
     * Reads only the key column, at offset + 0, without building an entity. An SQL NULL gives a
     * null key, never 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gender
            cursor.getInt(offset + 5), // coinTotal
            cursor.getInt(offset + 6), // coinNow
            cursor.getInt(offset + 7), // coinInstall
            cursor.getInt(offset + 8), // coinContribute
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // realName
            cursor.getInt(offset + 10), // fId
            cursor.getInt(offset + 11), // useSonNum
            cursor.getInt(offset + 12), // createTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // deviceOs
            cursor.getInt(offset + 14), // height
            cursor.getInt(offset + 15), // weight
            cursor.getInt(offset + 16), // lastLoginTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fromChannel
            cursor.getInt(offset + 18), // type
            cursor.getInt(offset + 19), // isDeleted
            cursor.getInt(offset + 20), // status
            cursor.getInt(offset + 21), // deviceId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // token
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // lastAppVer
            cursor.getInt(offset + 24), // newReward
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // idCard
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // hasCash
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // cashOut
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // taskOnce
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // openId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // unionId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // imei
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // androidId
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // mac
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // idfa
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // uuidK
            cursor.getInt(offset + 36), // coinToday
            cursor.getInt(offset + 37) // coinTodayTime
        );
        // The new entity is returned as is; this method does not record it anywhere else.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // The id is set first, with the same null handling as readKey, so the entity always ends
        // up with the key of the row it was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoinTotal(cursor.getInt(offset + 5));
        entity.setCoinNow(cursor.getInt(offset + 6));
        entity.setCoinInstall(cursor.getInt(offset + 7));
        entity.setCoinContribute(cursor.getInt(offset + 8));
        entity.setRealName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFId(cursor.getInt(offset + 10));
        entity.setUseSonNum(cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.getInt(offset + 12));
        entity.setDeviceOs(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeight(cursor.getInt(offset + 14));
        entity.setWeight(cursor.getInt(offset + 15));
        entity.setLastLoginTime(cursor.getInt(offset + 16));
        entity.setFromChannel(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setType(cursor.getInt(offset + 18));
        entity.setIsDeleted(cursor.getInt(offset + 19));
        entity.setStatus(cursor.getInt(offset + 20));
        entity.setDeviceId(cursor.getInt(offset + 21));
        entity.setToken(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLastAppVer(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setNewReward(cursor.getInt(offset + 24));
        entity.setIdCard(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setHasCash(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCashOut(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTaskOnce(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setOpenId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUnionId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setImei(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setAndroidId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMac(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIdfa(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setUuidK(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCoinToday(cursor.getInt(offset + 36));
        entity.setCoinTodayTime(cursor.getInt(offset + 37));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Setting it on the entity means
        // later updates, deletes and hasKey checks see the stored key. For example, an entity
        // inserted with a null id that gets row 12 now holds id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserEntity entity) {
        // Tolerates a null entity and returns null for it, rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserEntity entity) {
        // Requires a non-null entity. It returns false for an entity whose id was never set, and
        // true once an id is set, for example by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that this entity type may be changed by update calls,
        // not only inserted and deleted.
        return true;
    }
    
}
