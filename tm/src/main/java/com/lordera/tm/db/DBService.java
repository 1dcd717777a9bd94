/*
 * Wraps one greenDAO database file, "taonews.db", behind a lazily created singleton. Static
 * getDaoMaster opens the writable database once, getDaoSession builds one shared session from that
 * master, and getInstance caches the entity DAOs taken from that session. Callers go through
 * getInstance, then use save, query and delete helpers for users, search result items, the
 * KingKong district list and download records.
 */
package com.lordera.tm.db;

import android.content.Context;

import com.lordera.tm.BaseApp;
import com.lordera.tm.entity.DownloadEntity;
import com.lordera.tm.entity.UserEntity;
import com.lordera.tm.gen.DaoMaster;
import com.lordera.tm.gen.DaoSession;
import com.lordera.tm.gen.DownloadEntityDao;
import com.lordera.tm.gen.KingKongDistrictDao;
import com.lordera.tm.gen.SearchResultItemResponseDao;
import com.lordera.tm.gen.UserEntityDao;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.response.index.KingKongDistrict;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库相关操作的封装
 */
public class DBService {
    private static final String TAG = "DBService";

    /**
     * Static fields, so every DBService call and any direct caller of the static getters share one
     * master and one session per process.
     */
    private static DaoSession daoSession;
    private static DBService instance;
    private static DaoMaster daoMaster;

    private DaoSession mDaoSession;
    private UserEntityDao mUserEntityDao;
    private SearchResultItemResponseDao searchResultItemResponseDao;
    private KingKongDistrictDao mKingKongDistrictDao;
    private DownloadEntityDao downloadEntityDao;

    private DBService() {

    }

    /**
     * Returns the cached session if there is one; otherwise it creates the master if needed and
     * opens one new session, which later calls reuse.
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession != null) {
            return daoSession;
        }
        if (daoMaster == null) {
            daoMaster = getDaoMaster(context);
        }
        daoSession = daoMaster.newSession();
        return daoSession;
    }

    /**
     * The context is used only on the first call, when the helper opens the database; later calls
     * return the same master whatever context they pass.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            GreenDaoMaster helper = new GreenDaoMaster(context, "taonews.db", null);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    /**
     * Only the first call's context matters, because the DAOs are fetched once and kept on the
     * single instance.
     */
    public static DBService getInstance(Context context) {
        if (instance == null) {
            instance = new DBService();
            instance.mDaoSession = getDaoSession(context);

            instance.mUserEntityDao = instance.mDaoSession.getUserEntityDao();
            instance.searchResultItemResponseDao = instance.mDaoSession.getSearchResultItemResponseDao();
            instance.mKingKongDistrictDao = instance.mDaoSession.getKingKongDistrictDao();
            instance.downloadEntityDao = instance.mDaoSession.getDownloadEntityDao();
        }
        return instance;
    }

    public void saveUser(UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }
        // The stored token always comes from the app's current token, replacing whatever the
        // entity carried, so loadUserByToken can find this row by that token later.
        userEntity.setToken(BaseApp.getApp().getToken());
        mUserEntityDao.insertOrReplace(userEntity);
    }

    public void clearUser() {
        mUserEntityDao.deleteAll();
    }

    /**
     * A null token returns null without a query; no match also gives null.
     */
    public UserEntity loadUserByToken(String token) {
        if (token == null) return null;

        UserEntity ret = null;
        try {
            // greenDAO's unique() fails when more than one row matches, so duplicate tokens end up
            // in the catch and return null.
            ret = mUserEntityDao.queryBuilder().where(UserEntityDao.Properties.Token.eq(token)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public void updateUser(UserEntity userEntity) {
        mUserEntityDao.update(userEntity);
    }


    public void insertResultItem(SearchResultItemResponse item) {
        searchResultItemResponseDao.insertOrReplace(item);
    }

    /**
     * Same call as insertResultItem, so an item that is not yet stored gets inserted here.
     */
    public void updateItem(SearchResultItemResponse item) {
        searchResultItemResponseDao.insertOrReplace(item);
    }

    /**
     * When several rows share a package name, the first in query order is returned; no match gives
     * null.
     */
    public SearchResultItemResponse getResultItem(String packageName) {
        List<SearchResultItemResponse> mItems = searchResultItemResponseDao.queryBuilder()
                .where(SearchResultItemResponseDao.Properties.Package_name.eq(packageName))
                .list();
        if (mItems != null && mItems.size() > 0) {
            return mItems.get(0);
        }
        return null;
    }


    /**
     * Returns an empty list, not null, when no item has this status.
     */
    public List<SearchResultItemResponse> getResultItem(int status) {
        return searchResultItemResponseDao.queryBuilder()
                .where(SearchResultItemResponseDao.Properties.Status.eq(status))
                .list();
    }

    /**
     * Matches both status 2 and the given id; null if none.
     */
    public SearchResultItemResponse getCollectionResultItem(int id) {
        List<SearchResultItemResponse> mItems = searchResultItemResponseDao.queryBuilder()
                .where(SearchResultItemResponseDao.Properties.Status.eq(2),
                        SearchResultItemResponseDao.Properties.Id.eq(id))
                .list();
        if (mItems != null && mItems.size() > 0) {
            return mItems.get(0);
        }
        return null;
    }

    /**
     * 保存金刚区数据
     */
    public void saveKingKongDistrictList(List<KingKongDistrict> districtList) {
        // A null list becomes empty, so the call still clears the table.
        if (districtList == null) {
            districtList = new ArrayList<>();
        }
        // Deleting first makes the table hold exactly the given list, with no leftover rows from
        // an earlier save.
        mKingKongDistrictDao.deleteAll();
        mKingKongDistrictDao.saveInTx(districtList);
    }

    /**
     * 获取金刚区
     */
    public List<KingKongDistrict> getKingKongDistrictList() {
        return mKingKongDistrictDao.queryBuilder().list();
    }


    public void saveDownload(DownloadEntity entity) {
        downloadEntityDao.insertOrReplace(entity);
    }

    public DownloadEntity selectDownload(String url) {
        List<DownloadEntity> mItems = downloadEntityDao.queryBuilder()
                .where(DownloadEntityDao.Properties.Url.eq(url))
                .list();
        if (mItems != null && mItems.size() > 0) {
            return mItems.get(0);
        }
        return null;
    }

    /**
     * Removes only the first record matching the URL; when nothing matches, nothing is deleted.
     */
    public void deleteDownload(String url) {
        DownloadEntity entity = selectDownload(url);
        if (entity != null) {
            downloadEntityDao.delete(entity);
        }
    }

}
