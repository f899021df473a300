/*
 * Lazily created, process-wide singleton that opens a per-user greenDAO database and hands out its
 * sessions. initUserMsgDb(uid) must run first because it builds the open helper, a DaoMaster over
 * a writable database, and a session. Before that call, getDaoMaster and getDaoSession return null
 * and getNewSession throws NullPointerException. closeSession clears the session and drops it;
 * closeHelper closes the database helper but keeps the master reference.
 */
package com.torvinor.im.dao;

import com.torvinor.im.GlobalContext;

import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoManager {

    private DaoMaster.DevOpenHelper openHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
        debug();
    }

    private static class SingleInstanceHolder {
        public final static GreenDaoManager INSTANCE = new GreenDaoManager();
    }

    private void debug() {
        // These QueryBuilder flags are static, so SQL and bound-value logging turns on for every
        // query builder in the process.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    public static GreenDaoManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void closeHelper() {
        if (openHelper != null) {
            openHelper.close();
        }
    }

    public void closeSession() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    public void initUserMsgDb(long uid) {
        // The uid is part of the database name, so each user gets a separate file; for example,
        // uid 42 ends the name with "-42".
        openHelper = new DaoMaster.DevOpenHelper(GlobalContext.context, "pinch-userFriedMsg-" + uid);
        mDaoMaster = new DaoMaster(openHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

}
