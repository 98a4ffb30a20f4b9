/*
 * Shared lifecycle contract for presenters: an initialise step and a release step.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.component;

public interface IBasePresenter {
    /**
     * 初始化
     */
    void initial();

    /**
     * 释放
     */
    void release();
}
