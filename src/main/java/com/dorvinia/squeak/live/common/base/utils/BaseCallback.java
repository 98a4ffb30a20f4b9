package com.dorvinia.squeak.live.common.base.utils;

/**
 * Callback with a single result value.
 */
public interface BaseCallback<T> {
    /**
     * 请求成功回调
     * @param t
     */
    void onResponse(T t);
}
