/*
 * Holds the notification database objects for the whole process, behind one lazily created
 * instance. init must run before getDaoSession, which returns null until then; each call to init
 * replaces the helper, master and session.
 */
package com.dorraro.pinch.notificaition.dao;

import android.app.Application;

import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {

    private NotyDaoMaster.DevOpenHelper devOpenHelper;
    private NotyDaoMaster daoMaster;
    private NotyDaoSession daoSession;

    private DaoManager() {
        setupLogging();
    }

    public static DaoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void setupLogging() {
        // These flags are static on QueryBuilder, so every query in the process logs its SQL and
        // bound values, not only the notification queries.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    public void init(final Application mContext , final long userId){
        // Each user gets a separate database file, for example "pinch_noty_42" for user id 42.
        devOpenHelper = new NotyDaoMaster.DevOpenHelper(mContext , "pinch_noty_" + userId);
        daoMaster = new NotyDaoMaster(devOpenHelper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public NotyDaoSession getDaoSession() {
        return daoSession;
    }

    private static class InstanceHolder {
        public static final DaoManager INSTANCE = new DaoManager();
    }
}
