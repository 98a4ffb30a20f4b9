package com.zentezo.im5.sdk.db.dao;

import com.zentezo.im5.mlog.Logs;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one instance per DAO class, created on first use with its no-argument constructor and
 * cached afterwards (written from its caller, MsgCommonService; same scheme as StorageProvider).
 */
public class DaoProvider {
    private static final String TAG = "im5.DaoProvider";
    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();

    public static <T> T getDao(Class<T> clazz) {
        Object dao = instances.get(clazz);
        if (dao == null) {
            synchronized (instances) {
                dao = instances.get(clazz);
                if (dao == null) {
                    try {
                        dao = clazz.newInstance();
                        instances.put(clazz, dao);
                    } catch (IllegalAccessException | InstantiationException e) {
                        Logs.e(TAG, "getDao " + clazz.getName() + " Exception:" + e.getMessage());
                        return null;
                    }
                }
            }
        }
        return clazz.cast(dao);
    }
}
