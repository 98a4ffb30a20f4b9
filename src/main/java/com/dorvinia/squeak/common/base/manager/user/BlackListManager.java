/*
 * In-memory, process-wide set of blocked user ids, stored in a LongSparseArray that maps each id
 * to true. The instance is created lazily by the holder-class idiom. Nothing is persisted, and
 * isBlackListUser returns false for any id that was never added or was removed.
 */
package com.dorvinia.squeak.common.base.manager.user;

import androidx.collection.LongSparseArray;

/**
 * 一些特殊操作需要记录在内存中
 */
public class BlackListManager {
    //黑名单列表
    public LongSparseArray<Boolean> blackList;

    private BlackListManager(){
        blackList = new LongSparseArray<>();
    }

    private static class BlackListManagerInstance{
        private static final BlackListManager INSTANCE = new BlackListManager();
    }

    public static BlackListManager getInstance(){
        return BlackListManagerInstance.INSTANCE;
    }

    public void addBlackListUser(long userId){
        // Adding the same id twice just overwrites the existing entry.
        blackList.put(userId, true);
    }

    public void clearBlackListUser(){
        blackList.clear();
    }

    public void removeBlackListUser(long userId){
        blackList.remove(userId);
    }

    public boolean isBlackListUser(long userId){
        return blackList.get(userId, false);
    }
}
