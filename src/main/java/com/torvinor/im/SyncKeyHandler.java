/*
 * Persists sync keys, one global key and one per group ID; each method returns a boolean result.
 */
package com.torvinor.im;

public interface SyncKeyHandler {
    public boolean saveSyncKey(long syncKey);
    public boolean saveGroupSyncKey(long groupID, long syncKey);
}
