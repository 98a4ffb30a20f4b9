/*
 * Keeps one ShareViewAndDataProvider in a lazily created singleton, together with a usage count.
 * getShareViewAndDataProvider(true) raises the count, clear() lowers it and drops the provider
 * once the count is zero or less, and isValidProvider() reports whether the count is positive.
 * save() replaces the provider without touching the count.
 */
package com.dorvinia.lizhifm.share.util;

import com.dorvinia.lizhifm.share.ShareViewAndDataProvider;

/**
 * 数据保存
 *
 */
public class ShareViewAndDataProviderKeeper {

    private static ShareViewAndDataProviderKeeper instance;
    private ShareViewAndDataProvider mProvider;
    private int mCount;

    private ShareViewAndDataProviderKeeper() {

    }

    public static ShareViewAndDataProviderKeeper getInstance() {

        if (instance == null) {
            synchronized (ShareViewAndDataProviderKeeper.class) {
                if (instance == null) {
                    instance = new ShareViewAndDataProviderKeeper();
                }
            }
        }
        return instance;
    }

    public void save(ShareViewAndDataProvider provider) {
        mProvider = provider;
    }

    /**
     * Returns the provider held before the decrement, even when this call releases it. For
     * example, a count of 1 drops to 0, the field is cleared, and the old provider is still
     * returned. A clear without a matching increment pushes the count below zero.
     */
    public ShareViewAndDataProvider clear() {
        ShareViewAndDataProvider provider = mProvider;
        reduceCount();
        if (mCount <= 0) {
            mProvider = null;
        }
        return provider;
    }

    public ShareViewAndDataProvider getShareViewAndDataProvider() {
        return mProvider;
    }

    public ShareViewAndDataProvider getShareViewAndDataProvider(boolean isAutoIncrement) {
        if (isAutoIncrement) {
            incrementCount();
        }
        return mProvider;
    }


    private void incrementCount() {
        mCount++;
    }

    private void reduceCount() {
        mCount--;
    }

    public boolean isValidProvider() {
        return mCount > 0;
    }
}
