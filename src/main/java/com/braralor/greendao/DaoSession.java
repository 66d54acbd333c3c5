/*
 * Holds one session's DAO for GetuiModel, built from the shared config that DaoMaster registered.
 */
package com.braralor.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.braralor.model.GetuiModel;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig getuiModelDaoConfig;

    private final GetuiModelDao getuiModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope, set up on the next line, is
        // not shared with other sessions.
        getuiModelDaoConfig = daoConfigMap.get(GetuiModelDao.class).clone();
        getuiModelDaoConfig.initIdentityScope(type);

        getuiModelDao = new GetuiModelDao(getuiModelDaoConfig, this);

        // Registering lets the session's generic insert, load and delete calls find this DAO by
        // entity class.
        registerDao(GetuiModel.class, getuiModelDao);
    }

    public GetuiModelDao getGetuiModelDao() {
        return getuiModelDao;
    }

}
