/*
 * Sets up the greenDAO schema for notification items. It registers the one NotyItemDataDao,
 * creates or drops its table, and hands out sessions that share the master's database and DAO
 * configuration. The open helpers create the table when a database is first opened. DevOpenHelper
 * rebuilds the table, losing all rows, when the schema version is raised.
 */
package com.dorraro.pinch.notificaition.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class NotyDaoMaster extends AbstractDaoMaster {

    /**
     * The same value goes to the open helper and to the master. Raising it makes DevOpenHelper
     * drop and recreate the table on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        NotyItemDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        NotyItemDataDao.dropTable(db, ifExists);
    }

    public static abstract class NotyOpenHelper extends DatabaseOpenHelper {
        public NotyOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends NotyOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come first, because onCreate creates the table without IF NOT EXISTS
            // and would fail on an existing one.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public NotyDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NotyItemDataDao.class);
    }

    @Override
    public NotyDaoSession newSession() {
        return new NotyDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public NotyDaoSession newSession(IdentityScopeType type) {
        return new NotyDaoSession(db, type, daoConfigMap);
    }

}
