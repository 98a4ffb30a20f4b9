package com.dorvinia.lizhifm.weexsdk.base.events;

/**
 * Posted on the EventBus when a bundle's download state changes; the state is one of the
 * WeexDownloadState values (100-108), the package name names the bundle (or the page path).
 */
public class BundleDownloadStateEvent {

    private int state;
    private String packageName;

    public BundleDownloadStateEvent(int state, String packageName) {
        this.state = state;
        this.packageName = packageName;
    }

    public int getState() {
        return state;
    }

    public String getPackageName() {
        return packageName;
    }
}
