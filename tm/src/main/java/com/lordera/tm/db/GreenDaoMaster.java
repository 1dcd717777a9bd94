/*
 * Opens the app's greenDAO database and, when the schema version changes, gives the five listed
 * DAO tables to MigrationHelper. It supplies callbacks that create or drop every generated table
 * through DaoMaster.
 */
package com.lordera.tm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lordera.tm.gen.DaoMaster;
import com.lordera.tm.gen.DownloadEntityDao;
import com.lordera.tm.gen.FloatIconEntityDao;
import com.lordera.tm.gen.KingKongDistrictDao;
import com.lordera.tm.gen.SearchResultItemResponseDao;
import com.lordera.tm.gen.UserEntityDao;

import org.greenrobot.greendao.database.Database;

public class GreenDaoMaster extends DaoMaster.DevOpenHelper {

    /**
     * The factory argument is ignored.
     */
    public GreenDaoMaster(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Only the context and the database name reach DevOpenHelper, so no custom cursor factory
        // is passed on.
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        // Passes the upgrade to MigrationHelper with the listed DAOs instead of DevOpenHelper's
        // default, which drops and recreates every table.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // ifNotExists is forwarded unchanged, so the flag MigrationHelper passes decides
                // whether tables that already exist cause an error.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // ifExists is forwarded unchanged, so with false, dropping a table that is absent
                // fails.
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, FloatIconEntityDao.class,KingKongDistrictDao.class, SearchResultItemResponseDao.class,
                UserEntityDao.class, DownloadEntityDao.class);

    }

}
