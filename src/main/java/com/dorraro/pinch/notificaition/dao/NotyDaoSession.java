/*
 * Holds the notification item DAO for one session. It clones the master's shared configuration, so
 * the identity scope chosen here stays private to this session. It then registers the DAO for
 * NotyItem, so the session's generic entity calls reach it.
 */
package com.dorraro.pinch.notificaition.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class NotyDaoSession extends AbstractDaoSession {

    private final DaoConfig notyItemDaoConfig;

    private final NotyItemDataDao notyItemDao;

    public NotyDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The map must already hold an entry for NotyItemDataDao, which the NotyDaoMaster
        // constructor registers; without it, get returns null and clone throws.
        notyItemDaoConfig = daoConfigMap.get(NotyItemDataDao.class).clone();
        notyItemDaoConfig.initIdentityScope(type);

        notyItemDao = new NotyItemDataDao(notyItemDaoConfig, this);

        registerDao(NotyItem.class, notyItemDao);
    }

    public NotyItemDataDao getNotyItemDao() {
        return notyItemDao;
    }
}
