/*
 * Declares the states a placeholder view can be switched into, from loading through empty, failed
 * and no-network to hidden on success, and registration of the retry callback.
 */
package com.dorvinia.squeak.common.base.views.widgets.empty;

/**
 * 公共组件--视图异常兜底页，接口类
 */

public interface ICommonExceptionView {
    /**
     * 加载状态
     */
    void renderLoading();

    /**
     * 加载成功，消失
     */
    void renderSuccess();

    /**
     * 加载失败
     */
    void renderLoadFailed();

    /**
     * CommonExceptionView 显示无数据
     */
    void renderEmpty();

    /**
     * CommonExceptionView 显示无数据
     */
    void renderEmpty(String tip);

    /**
     * CommonExceptionView 显示网络失败
     */
    void renderNoNetwork();

    /**
     * 点击重试回调
     */
    void setListener(ICallback callback);

    /**
     * Receives clicks on the retry control.
     */
    interface ICallback {
        /**
         * 重试点击回调
         */
        void onClickErrorRetry();
    }
}
