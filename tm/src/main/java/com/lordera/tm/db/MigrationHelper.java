/*
 * Carries rows across a schema change for the tables behind the given DAO classes. Each listed
 * table that exists is copied to a _MIGRATE twin, the listener then drops and recreates the
 * tables, and each twin is poured back into its new table by column name and dropped. Restore
 * reads the new layout from the recreated table, so the listener must create every listed table.
 * Any table the listener drops that is not listed loses its rows.
 */
package com.lordera.tm.db;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades the schema and keeps the rows: each listed table is copied aside, all tables are dropped
 * and created anew through the listener, then the columns the old and the new table share are
 * copied back. A new NOT NULL column without a value in the old rows gets 0 or "".
 */
public class MigrationHelper {
    private static final String SUFFIX = "_MIGRATE";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // Table names come from each DAO's generated config, not from the entity class names.
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        List<String> saved = new ArrayList<>();
        for (String table : tables) {
            if (tableExists(db, table)) {
                // Any copy left from before is dropped first, so CREATE TABLE ... AS cannot fail
                // on an existing name.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + SUFFIX + "\"");
                // CREATE TABLE AS copies the column names and the data but not keys or
                // constraints, which is enough to read the rows back.
                db.execSQL("CREATE TABLE \"" + table + SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
                // Only tables that already existed are restored; a table new in this schema starts
                // empty.
                saved.add(table);
            }
        }
        listener.onDropAllTables(db, true);
        // Create runs without IF NOT EXISTS and relies on the drop just before it having removed
        // the tables.
        listener.onCreateAllTables(db, false);
        for (String table : saved) {
            restore(db, table);
            db.execSQL("DROP TABLE \"" + table + SUFFIX + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static void restore(Database db, String table) {
        List<String> oldColumns = new ArrayList<>();
        Cursor old = db.rawQuery("PRAGMA table_info(\"" + table + SUFFIX + "\")", null);
        try {
            while (old.moveToNext()) {
                // The old column names are collected so each new column can check whether the old
                // table had it.
                oldColumns.add(old.getString(old.getColumnIndex("name")));
            }
        } finally {
            old.close();
        }
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        Cursor columns = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (columns.moveToNext()) {
                String name = columns.getString(columns.getColumnIndex("name"));
                boolean notNull = columns.getInt(columns.getColumnIndex("notnull")) != 0;
                String type = columns.getString(columns.getColumnIndex("type"));
                String value;
                // A new column the old table had copies its old value. A new NOT NULL column it
                // lacked gets a literal: '' for TEXT, 0 for any other type, such as INTEGER. A new
                // nullable column is left out and takes its default, and old columns missing from
                // the new table are simply never selected.
                if (oldColumns.contains(name)) {
                    value = "\"" + name + "\"";
                } else if (notNull) {
                    value = "TEXT".equalsIgnoreCase(type) ? "''" : "0";
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append('"').append(name).append('"');
                select.append(value);
            }
        } finally {
            columns.close();
        }
        // Columns match by name, not position, so reordering columns keeps the data but renaming a
        // column does not.
        db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + table + SUFFIX + "\"");
    }
}
