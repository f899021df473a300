/*
 * Maps NotyItem objects to rows of the NOTY_ITEM_DATA table for greenDAO. It holds the column
 * metadata used in queries, the SQL that creates and drops the table, the code that binds an
 * item's fields to statement parameters, and the code that rebuilds items from cursor rows. Four
 * things share one column order: the Properties ordinals, the CREATE TABLE columns, the bind
 * indexes (ordinal plus one) and the cursor offsets. Any change to a column must keep all four in
 * step.
 */
package com.dorraro.pinch.notificaition.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NotyItemDataDao extends AbstractDao<NotyItem, Long> {

    public static final String TABLENAME = "NOTY_ITEM_DATA";

    /**
     * Properties of entity NotyItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the column ordinal, the Java type, the field name, a primary-key flag
         * and the SQL column name. notyId maps to _id, an INTEGER PRIMARY KEY, so SQLite assigns
         * its value when none is bound.
         */
        public final static Property notyId = new Property(0, Long.class, "notyId", true, "_id");
        public final static Property notyType = new Property(1, int.class, "notyType", false, "NOTY_TYPE");
        public final static Property notyTime = new Property(2, long.class, "notyTime", false, "NOTY_TIME");
        public final static Property uid = new Property(3, int.class, "uid", false, "UID");
        public final static Property userIcon = new Property(4, String.class, "userIcon", false, "USER_ICON");
        public final static Property nick = new Property(5, String.class, "nick", false, "NICK");
        public final static Property sex = new Property(6, int.class, "sex", false, "SEX");
        public final static Property cid = new Property(7, int.class, "cid", false, "CID");
        public final static Property comment = new Property(8, String.class, "comment", false, "COMMENT");
        public final static Property tid = new Property(9, int.class, "tid", false, "TID");
        public final static Property tweetImage = new Property(10, String.class, "tweetImage", false, "TWEET_IMAGE");
    }


    public NotyItemDataDao(DaoConfig config, NotyDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing. With false,
        // which is what NotyDaoMaster's onCreate passes, an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each primitive field becomes a NOT NULL INTEGER column; each String field becomes a
        // nullable TEXT column.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTY_ITEM_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: notyId
                "\"NOTY_TYPE\" INTEGER NOT NULL ," + // 1: notyType
                "\"NOTY_TIME\" INTEGER NOT NULL ," + // 2: notyTime
                "\"UID\" INTEGER NOT NULL ," + // 3: uid
                "\"USER_ICON\" TEXT," + // 4: userIcon
                "\"NICK\" TEXT," + // 5: nick
                "\"SEX\" INTEGER NOT NULL ," + // 6: sex
                "\"CID\" INTEGER NOT NULL ," + // 7: cid
                "\"COMMENT\" TEXT," + // 8: comment
                "\"TID\" INTEGER NOT NULL ," + // 9: tid
                "\"TWEET_IMAGE\" TEXT);"); // 10: tweetImage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "NOTY_ITEM_DATA".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTY_ITEM_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NotyItem entity) {
        // A null field is simply left unbound. Without this clearing, a reused statement would
        // keep the previous item's value for that parameter instead of writing NULL.
        stmt.clearBindings();

        // Parameter 1 is _id. Leaving it unbound when notyId is null inserts NULL, and SQLite then
        // picks a new row id.
        Long notyId = entity.getNotyId();
        if (notyId != null) {
            stmt.bindLong(1, notyId);
        }
        // Parameters are one-based, one more than the Properties ordinal; for example, notyType
        // has ordinal 1 and is bound to parameter 2.
        stmt.bindLong(2, entity.getNotyType());
        stmt.bindLong(3, entity.getNotyTime());
        stmt.bindLong(4, entity.getUid());

        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(5, userIcon);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(6, nick);
        }
        stmt.bindLong(7, entity.getSex());
        stmt.bindLong(8, entity.getCid());

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(9, comment);
        }
        stmt.bindLong(10, entity.getTid());

        String tweetImage = entity.getTweetImage();
        if (tweetImage != null) {
            stmt.bindString(11, tweetImage);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the key is the first
        // of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NotyItem readEntity(Cursor cursor, int offset) {
        // Nullable TEXT and key columns are checked with isNull so that NULL becomes null. NOT
        // NULL columns are read directly; for example, uid is read at offset + 3.
        NotyItem entity = new NotyItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // notyId
                cursor.getInt(offset + 1), // notyType
                cursor.getLong(offset + 2), // notyTime
                cursor.getInt(offset + 3), // uid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userIcon
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nick
                cursor.getInt(offset + 6), // sex
                cursor.getInt(offset + 7), // cid
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // comment
                cursor.getInt(offset + 9), // tid
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // tweetImage
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotyItem entity, int offset) {
        // Fills an existing object in place instead of creating a new one, using the same offsets
        // as the version above.
        entity.setNotyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotyType(cursor.getInt(offset + 1));
        entity.setNotyTime(cursor.getLong(offset + 2));
        entity.setUid(cursor.getInt(offset + 3));
        entity.setUserIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.getInt(offset + 6));
        entity.setCid(cursor.getInt(offset + 7));
        entity.setComment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTid(cursor.getInt(offset + 9));
        entity.setTweetImage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NotyItem entity, long rowId) {
        // Writes SQLite's new row id into the entity, so the object now carries its key; for
        // example, an item inserted with a null notyId whose new row id is 5 comes back with
        // notyId 5.
        entity.setNotyId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NotyItem entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getNotyId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NotyItem entity) {
        // Unlike getKey, this reads the entity directly, so a null argument throws
        // NullPointerException.
        return entity.getNotyId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotyItem entity) {
        // Makes the same bindings as the DatabaseStatement version, for paths that use an Android
        // SQLiteStatement; the two methods must stay identical.
        stmt.clearBindings();

        Long notyId = entity.getNotyId();
        if (notyId != null) {
            stmt.bindLong(1, notyId);
        }
        stmt.bindLong(2, entity.getNotyType());
        stmt.bindLong(3, entity.getNotyTime());
        stmt.bindLong(4, entity.getUid());

        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(5, userIcon);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(6, nick);
        }
        stmt.bindLong(7, entity.getSex());
        stmt.bindLong(8, entity.getCid());

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(9, comment);
        }
        stmt.bindLong(10, entity.getTid());

        String tweetImage = entity.getTweetImage();
        if (tweetImage != null) {
            stmt.bindString(11, tweetImage);
        }
    }
}
