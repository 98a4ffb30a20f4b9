package com.zentezo.quasafen.lthrift.service;

/**
 * Delivered on the thread chosen by the task's Dispatcher, exactly once per task unless the
 * callback was released first.
 */
public interface MethodCallback<T> {

    /**
     * 请求成功
     *
     * @param value 解析后的返回对象
     */
    void onSuccess(T value);

    /**
     * 请求失败
     *
     * @param e 失败的异常
     */
    void onError(Exception e);
}
