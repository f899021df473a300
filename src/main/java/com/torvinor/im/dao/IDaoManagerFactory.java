/*
 * Generic create, read, update and delete contract over entity type T, with access to a DAO of
 * type D.
 */
package com.torvinor.im.dao;

public interface IDaoManagerFactory<T, D> {

    T insert(T clazz);

    T delete(T clazz);

    T updata(T clazz);

    T query(T clazz);

    D getDao();
}
