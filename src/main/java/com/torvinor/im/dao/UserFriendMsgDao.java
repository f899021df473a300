/*
 * Maps UserFriendMsg entities to the USER_FRIEND_MSG SQLite table for greenDAO: it creates and
 * drops the table, binds entity fields to statement parameters, and reads cursor rows back into
 * entities. The uid field is the primary key, stored in the _id column and assigned by the client
 * rather than generated. Column order is shared by the Properties ordinals, the CREATE TABLE text,
 * the bind indexes (ordinal plus one) and the cursor offsets, so adding or moving a column means
 * changing all four together.
 */
package com.torvinor.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvinor.im.dao.bean.UserFriendMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_FRIEND_MSG".
*/
public class UserFriendMsgDao extends AbstractDao<UserFriendMsg, Long> {

    public static final String TABLENAME = "USER_FRIEND_MSG";

    /**
     * Properties of entity UserFriendMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true argument marks uid as the primary key; ordinal 0 matches bind index 1 and
         * cursor offset 0.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property UnReadCount = new Property(1, int.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property Sender = new Property(2, long.class, "sender", false, "SENDER");
        public final static Property Receiver = new Property(3, long.class, "receiver", false, "RECEIVER");
        /**
         * Timestamp and msgLocalID are int properties and read back with getInt, so they carry
         * 32-bit values even though the INTEGER column could hold 64 bits.
         */
        public final static Property Timestamp = new Property(4, int.class, "timestamp", false, "TIMESTAMP");
        public final static Property MsgLocalID = new Property(5, int.class, "msgLocalID", false, "MSG_LOCAL_ID");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument constructor and passes
     * itself.
     */
    public UserFriendMsgDao(DaoConfig config) {
        super(config);
    }
    
    public UserFriendMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call is harmless; with false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except CONTENT is NOT NULL, so content is the only value that may be
        // absent.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FRIEND_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"UN_READ_COUNT\" INTEGER NOT NULL ," + // 1: unReadCount
                "\"SENDER\" INTEGER NOT NULL ," + // 2: sender
                "\"RECEIVER\" INTEGER NOT NULL ," + // 3: receiver
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 4: timestamp
                "\"MSG_LOCAL_ID\" INTEGER NOT NULL ," + // 5: msgLocalID
                "\"CONTENT\" TEXT);"); // 6: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FRIEND_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserFriendMsg entity) {
        // Clearing first means a null content leaves parameter 7 as NULL instead of keeping text
        // bound for an earlier entity.
        stmt.clearBindings();
        // Index 1 is _id; binding uid explicitly makes the client-assigned key the stored key.
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getUnReadCount());
        stmt.bindLong(3, entity.getSender());
        stmt.bindLong(4, entity.getReceiver());
        stmt.bindLong(5, entity.getTimestamp());
        stmt.bindLong(6, entity.getMsgLocalID());
 
        String content = entity.getContent();
        // A null content is left unbound, which stores SQL NULL after the clearBindings above.
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserFriendMsg entity) {
        // Same binding as the SQLiteStatement overload, but through greenDAO's Database wrapper;
        // the two overloads must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getUnReadCount());
        stmt.bindLong(3, entity.getSender());
        stmt.bindLong(4, entity.getReceiver());
        stmt.bindLong(5, entity.getTimestamp());
        stmt.bindLong(6, entity.getMsgLocalID());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every index when this entity's columns do not start at cursor column 0;
        // column 0 here is _id.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserFriendMsg readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-field constructor in column order; CONTENT is
        // checked with isNull so a NULL column reads back as null.
        UserFriendMsg entity = new UserFriendMsg( //
            cursor.getLong(offset + 0), // uid
            cursor.getInt(offset + 1), // unReadCount
            cursor.getLong(offset + 2), // sender
            cursor.getLong(offset + 3), // receiver
            cursor.getInt(offset + 4), // timestamp
            cursor.getInt(offset + 5), // msgLocalID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserFriendMsg entity, int offset) {
        // Refills an existing entity in place instead of allocating a new one, using the same
        // offsets as the constructor path.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setUnReadCount(cursor.getInt(offset + 1));
        entity.setSender(cursor.getLong(offset + 2));
        entity.setReceiver(cursor.getLong(offset + 3));
        entity.setTimestamp(cursor.getInt(offset + 4));
        entity.setMsgLocalID(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserFriendMsg entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite's rowid equals the stored key, so inserting
        // uid 7 returns rowId 7 and uid stays 7.
        entity.setUid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserFriendMsg entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows by key and refresh loaded entities in place.
        return true;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserFriendMsg entity) {
        // The database is using assigned (client side) primary key values, not NULL values, so its impossible to know if an entity object has already been inserted into the database. 
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
