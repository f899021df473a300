/*
 * A singleton facade over the notification item DAO. Before writing, it looks up each item by
 * notyId to choose between update and insert, and most database errors are only logged. The
 * IDaoManagerFactory methods delegate to these helpers. Each call fetches the DAO from
 * DaoManager's current session, so DaoManager.init must already have run.
 */
package com.dorraro.pinch.notificaition.dao;

import com.torvinor.im.dao.IDaoManagerFactory;
import com.dorraro.pinch.util.LogUtils;

import java.util.List;

public class NotyItemDaoManager implements IDaoManagerFactory<NotyItem, NotyItemDataDao> {

    private NotyItemDaoManager() {

    }

    public static NotyItemDaoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public NotyItem insertOrUpdate(NotyItem item) {
        // If a row with the same notyId exists, it is overwritten as a whole. Otherwise a plain
        // insert runs, and its exceptions reach the caller because this method has no catch.
        if (queryItem(item) != null) {
            getNotyItemDao().insertOrReplace(item);
        } else {
            getNotyItemDao().insert(item);
        }
        return item;
    }

    /**
     * One failing item ends the loop: earlier items stay written, later ones are skipped, and the
     * error is only logged.
     */
    public void insertOrUpdateAll(final List<NotyItem> notyItems) {
        try {
            for (NotyItem item : notyItems) {
                insertOrUpdate(item);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * The session is null until DaoManager.init has run, so this call then throws
     * NullPointerException.
     */
    public NotyItemDataDao getNotyItemDao() {
        return DaoManager.getInstance().getDaoSession().getNotyItemDao();
    }

    public NotyItem deleteItem(NotyItem item) {
        try {
            NotyItem userInfo = queryItem(item);
            if (userInfo != null) {
                // The delete uses the key of the item passed in, not that of the fetched copy; the
                // two keys are equal because the lookup matched on notyId.
                getNotyItemDao().delete(item);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return item;
    }

    public NotyItem updateItem(NotyItem item) {
        try {
            NotyItem userInfo = queryItem(item);
            if (userInfo != null) {
                getNotyItemDao().update(item);
            } else {
                // An item with no stored row is inserted, so this call also creates rows.
                getNotyItemDao().insert(item);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return item;
    }

    public NotyItem queryItem(NotyItem item) {
        try {
            // notyId is the primary key, so at most one row can match, and the first element is
            // that row.
            List<NotyItem> notyItemList = getNotyItemDao().queryBuilder().where(NotyItemDataDao.Properties.notyId.eq(item.getNotyId())).build().list();
            if (notyItemList != null && notyItemList.size() > 0) {
                return notyItemList.get(0);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // null comes back both when no row matches and when the query threw.
        return null;
    }

    @Override
    public NotyItem delete(NotyItem entity) {
        return deleteItem(entity);
    }

    @Override
    public NotyItemDataDao getDao() {
        return getNotyItemDao();
    }

    @Override
    public NotyItem insert(NotyItem entity) {
        return insertOrUpdate(entity);
    }

    @Override
    public NotyItem query(NotyItem entity) {
        return queryItem(entity);
    }

    @Override
    public NotyItem updata(NotyItem entity) {
        return updateItem(entity);
    }

    private static class InstanceHolder {
        private static final NotyItemDaoManager INSTANCE = new NotyItemDaoManager();
    }
}
