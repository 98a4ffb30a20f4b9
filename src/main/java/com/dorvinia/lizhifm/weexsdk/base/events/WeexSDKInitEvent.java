/*
 * Event object carrying one mutable flag that tells receivers whether the Weex SDK engine has been
 * initialized.
 */
package com.dorvinia.lizhifm.weexsdk.base.events;

/**
 * Weex SDK 引擎初始化结果事件
 */
public class WeexSDKInitEvent {

    private boolean isInitialized; // 是否进行过初始化

    public WeexSDKInitEvent(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setInitialized(boolean initialized) {
        isInitialized = initialized;
    }
}
