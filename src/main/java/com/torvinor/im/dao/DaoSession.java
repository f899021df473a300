/*
 * greenDAO session that owns the single DAO for UserFriendMsg entities. The constructor clones the
 * shared DaoConfig so that this session gets its own identity scope of the requested type. It then
 * builds the DAO on that config and registers it by entity class. clear() empties that scope, so
 * later loads read rows again instead of returning cached objects.
 */
package com.torvinor.im.dao;

import com.torvinor.im.dao.bean.UserFriendMsg;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAOs and their identity scopes.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userFriendMsgDaoConfig;

    private final UserFriendMsgDao userFriendMsgDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Throws NullPointerException if daoConfigMap has no UserFriendMsgDao entry.
        userFriendMsgDaoConfig = daoConfigMap.get(UserFriendMsgDao.class).clone();
        userFriendMsgDaoConfig.initIdentityScope(type);

        userFriendMsgDao = new UserFriendMsgDao(userFriendMsgDaoConfig, this);

        registerDao(UserFriendMsg.class, userFriendMsgDao);
    }
    
    public void clear() {
        userFriendMsgDaoConfig.clearIdentityScope();
    }

    public UserFriendMsgDao getUserFriendMsgDao() {
        return userFriendMsgDao;
    }

}
