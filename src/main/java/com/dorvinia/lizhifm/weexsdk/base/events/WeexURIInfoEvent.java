/*
 * Event that LocalPath posts on the default EventBus to report which bundle version a returned URI
 * uses, and whether that URI is a local file (true) or a remote url (false).
 */
package com.dorvinia.lizhifm.weexsdk.base.events;

public class WeexURIInfoEvent {

    // 当前使用的版本号
    private int bundleVersion;

    //当前使用的是否为本地路径
    private boolean isLocalPath;

    public WeexURIInfoEvent(int version, boolean isLocal) {
        this.bundleVersion = version;
        this.isLocalPath = isLocal;
    }

    public int getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(int bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public boolean isLocalPath() {
        return isLocalPath;
    }

    public void setLocalPath(boolean localPath) {
        isLocalPath = localPath;
    }
}
