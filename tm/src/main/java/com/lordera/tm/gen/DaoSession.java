/*
 * Holds one DAO per stored entity type for a single database handle and identity-scope type. The
 * constructor takes each DAO's DaoConfig from the map and copies it, gives each copy its own
 * identity scope of the requested type, and builds the DAO with that copy and this session. It
 * then registers each DAO under its entity class, so the session's generic entity methods can find
 * it. clear() empties the five identity scopes, and the getters hand out the DAOs built once in
 * the constructor.
 */
package com.lordera.tm.gen;

import com.lordera.tm.entity.DownloadEntity;
import com.lordera.tm.entity.UserEntity;
import com.lordera.tm.entity.task.FloatIconEntity;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.response.index.KingKongDistrict;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configurations; they own the identity scopes that clear()
     * empties.
     */
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig searchResultItemResponseDaoConfig;
    private final DaoConfig kingKongDistrictDaoConfig;
    private final DaoConfig downloadEntityDaoConfig;
    private final DaoConfig floatIconEntityDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters, so every caller of this
     * session shares the same DAO instances.
     */
    private final UserEntityDao userEntityDao;
    private final SearchResultItemResponseDao searchResultItemResponseDao;
    private final KingKongDistrictDao kingKongDistrictDao;
    private final DownloadEntityDao downloadEntityDao;
    private final FloatIconEntityDao floatIconEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning puts the identity scope on this session's own copy, so two sessions built from
        // the same map do not share cached entities. If the map lacks any of the five DAO classes,
        // get returns null and the constructor throws NullPointerException.
        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        searchResultItemResponseDaoConfig = daoConfigMap.get(SearchResultItemResponseDao.class).clone();
        searchResultItemResponseDaoConfig.initIdentityScope(type);

        kingKongDistrictDaoConfig = daoConfigMap.get(KingKongDistrictDao.class).clone();
        kingKongDistrictDaoConfig.initIdentityScope(type);

        downloadEntityDaoConfig = daoConfigMap.get(DownloadEntityDao.class).clone();
        downloadEntityDaoConfig.initIdentityScope(type);

        floatIconEntityDaoConfig = daoConfigMap.get(FloatIconEntityDao.class).clone();
        floatIconEntityDaoConfig.initIdentityScope(type);

        // Each DAO gets the cloned config, which already carries its scope, with this session as
        // owner; the configs must be set up first, which is why this block follows the one above.
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        searchResultItemResponseDao = new SearchResultItemResponseDao(searchResultItemResponseDaoConfig, this);
        kingKongDistrictDao = new KingKongDistrictDao(kingKongDistrictDaoConfig, this);
        downloadEntityDao = new DownloadEntityDao(downloadEntityDaoConfig, this);
        floatIconEntityDao = new FloatIconEntityDao(floatIconEntityDaoConfig, this);

        // Registration binds the entity class to its DAO in the base class; without it the
        // session's generic insert, load or delete for that class would find no DAO and fail.
        registerDao(UserEntity.class, userEntityDao);
        registerDao(SearchResultItemResponse.class, searchResultItemResponseDao);
        registerDao(KingKongDistrict.class, kingKongDistrictDao);
        registerDao(DownloadEntity.class, downloadEntityDao);
        registerDao(FloatIconEntity.class, floatIconEntityDao);
    }

    /**
     * Drops cached entity instances from every scope; rows in the database are untouched, and
     * later loads build fresh objects from the cursor.
     */
    public void clear() {
        userEntityDaoConfig.clearIdentityScope();
        searchResultItemResponseDaoConfig.clearIdentityScope();
        kingKongDistrictDaoConfig.clearIdentityScope();
        downloadEntityDaoConfig.clearIdentityScope();
        floatIconEntityDaoConfig.clearIdentityScope();
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public SearchResultItemResponseDao getSearchResultItemResponseDao() {
        return searchResultItemResponseDao;
    }

    public KingKongDistrictDao getKingKongDistrictDao() {
        return kingKongDistrictDao;
    }

    public DownloadEntityDao getDownloadEntityDao() {
        return downloadEntityDao;
    }

    public FloatIconEntityDao getFloatIconEntityDao() {
        return floatIconEntityDao;
    }

}
