/*
 * Tests DBService on taonews.db. Items are looked up by package name, status and collection id.
 * District and download lists are saved and replaced, and the user is cached by token. A version-1
 * schema is upgraded with its rows kept. closeDb runs after each test, and also inside one, to
 * close the database and null DBService's static instance, daoSession and daoMaster. db() always
 * goes through getInstance, so the next call opens the database anew.
 */
package com.lordera.tm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lordera.tm.BaseApp;
import com.lordera.tm.entity.DownloadEntity;
import com.lordera.tm.entity.UserEntity;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.response.index.KingKongDistrict;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DBServiceTest {

    /** Closes taonews.db and forgets DBService's singletons, as a new process would. */
    @After
    public void closeDb() throws Exception {
        DBService.getDaoMaster(BaseApp.getApp()).getDatabase().close();
        // These names must match DBService's static fields, or getDeclaredField throws
        // NoSuchFieldException.
        for (String name : new String[]{"instance", "daoSession", "daoMaster"}) {
            Field field = DBService.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static DBService db() {
        return DBService.getInstance(BaseApp.getApp());
    }

    private static SearchResultItemResponse item(int id, String packageName, int status) {
        SearchResultItemResponse item = new SearchResultItemResponse();
        item.setId(id);
        item.setTitle("item " + id);
        item.setPackage_name(packageName);
        item.setStatus(status);
        // Every item gets from = 2, so the test can later see that updateItem keeps it.
        item.setFrom(2);
        return item;
    }

    @Test
    public void itemsDistrictsAndDownloadsAreQueried() {
        db().insertResultItem(item(1, "com.example.a", 1));
        db().insertResultItem(item(2, "com.example.b", 2));
        db().insertResultItem(item(3, "com.example.c", 2));
        assertEquals(2, db().getResultItem("com.example.b").getId());
        assertNull(db().getResultItem("com.example.none"));
        // Items 2 and 3 have status 2, so the status lookup returns two.
        assertEquals(2, db().getResultItem(2).size());
        assertEquals(3, db().getCollectionResultItem(3).getId());
        // Item 1, whose status is 1, isn't found by the collection lookup.
        assertNull(db().getCollectionResultItem(1));

        SearchResultItemResponse installed = db().getResultItem("com.example.c");
        installed.setStatus(1);
        db().updateItem(installed);
        // After the update, only item 2 still has status 2, and item 3 keeps from = 2.
        assertEquals(1, db().getResultItem(2).size());
        assertEquals(2, db().getResultItem("com.example.c").getFrom());

        db().saveKingKongDistrictList(Arrays.asList(new KingKongDistrict("a.png", 1, "u1", 1), new KingKongDistrict("b.png", 2, "u2", 4)));
        // The second save replaces the first list rather than adding to it, leaving only position
        // id 2.
        db().saveKingKongDistrictList(Collections.singletonList(new KingKongDistrict("c.png", 3, "u3", 2)));
        assertEquals(1, db().getKingKongDistrictList().size());
        assertEquals(2, db().getKingKongDistrictList().get(0).getPositionId());

        DownloadEntity download = new DownloadEntity();
        download.setUrl("http://127.0.0.1/a.apk");
        download.setId(7);
        download.setPath("/tmp/a.apk");
        db().saveDownload(download);
        DownloadEntity again = new DownloadEntity();
        again.setUrl("http://127.0.0.1/a.apk");
        again.setId(8);
        // A second download with the same URL replaces the first, so the lookup sees id 8.
        db().saveDownload(again);
        assertEquals(8, db().selectDownload("http://127.0.0.1/a.apk").getId());
        db().deleteDownload("http://127.0.0.1/a.apk");
        assertNull(db().selectDownload("http://127.0.0.1/a.apk"));
    }

    @Test
    public void cachedUserSurvivesAReopen() throws Exception {
        BaseApp.getApp().saveToken("token-1");
        UserEntity user = new UserEntity();
        user.setId(10001L);
        user.setCoinNow(300);
        db().saveUser(user);
        // The cached user's coins go from 300 to 450 after it was saved.
        BaseApp.getApp().updateCoinNow(450);

        // Reopening shows that 450 was written to the database, not only held in memory. The token
        // with no user returns null.
        closeDb();
        assertEquals(450, BaseApp.getApp().getCachedUser().getCoinNow());
        assertNull(db().loadUserByToken("token-2"));
    }

    @Test
    public void upgradeFromTheOlderSchemaKeepsTheRows() {
        // Builds the older tables by hand, without the FROM column, and marks the file as version
        // 1. Opening it through DBService upgrades it: the rows survive and the new from field
        // reads 0.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(BaseApp.getApp().getDatabasePath("taonews.db"), null);
        old.execSQL("CREATE TABLE \"USER_ENTITY\" (\"_id\" INTEGER PRIMARY KEY ,\"TOKEN\" TEXT,\"COIN_NOW\" INTEGER NOT NULL )");
        old.execSQL("CREATE TABLE \"SEARCH_RESULT_ITEM_RESPONSE\" (\"_id\" INTEGER PRIMARY KEY ,\"ID\" INTEGER NOT NULL ,\"PACKAGE_NAME\" TEXT,\"STATUS\" INTEGER NOT NULL )");
        ContentValues user = new ContentValues();
        user.put("_id", 10001);
        user.put("TOKEN", "token-1");
        user.put("COIN_NOW", 1200);
        old.insert("USER_ENTITY", null, user);
        ContentValues item = new ContentValues();
        item.put("ID", 5);
        item.put("PACKAGE_NAME", "com.example.a");
        item.put("STATUS", 2);
        old.insert("SEARCH_RESULT_ITEM_RESPONSE", null, item);
        old.setVersion(1);
        old.close();

        assertEquals(1200, db().loadUserByToken("token-1").getCoinNow());
        assertEquals(5, db().getCollectionResultItem(5).getId());
        assertEquals(0, db().getCollectionResultItem(5).getFrom());
    }
}
