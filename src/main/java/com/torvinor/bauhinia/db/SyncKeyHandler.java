package com.torvinor.bauhinia.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the IM sync keys of one user in the preferences file named at construction (the caller
 * passes uid + "sync_key"), so that a new login fetches only what came after them.
 */
public class SyncKeyHandler implements com.torvinor.im.SyncKeyHandler {
    private static final String SYNC_KEY = "sync_key";
    private static final String GROUP_SYNC_KEY = "group_sync_key_";

    private final SharedPreferences prefs;
    private long syncKey;

    public SyncKeyHandler(Context context, String fileName) {
        // MODE_PRIVATE keeps the keys readable only by this app.
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void load() {
        // Reads 0 when nothing has been saved yet.
        syncKey = prefs.getLong(SYNC_KEY, 0);
    }

    public long getSyncKey() {
        return syncKey;
    }

    @Override
    public boolean saveSyncKey(long syncKey) {
        this.syncKey = syncKey;
        // commit writes synchronously and reports whether the write succeeded; IMService calls
        // this on the main thread.
        return prefs.edit().putLong(SYNC_KEY, syncKey).commit();
    }

    @Override
    public boolean saveGroupSyncKey(long groupID, long syncKey) {
        // Each group has its own key, for example "group_sync_key_42". This class never reads
        // these keys back.
        return prefs.edit().putLong(GROUP_SYNC_KEY + groupID, syncKey).commit();
    }
}
