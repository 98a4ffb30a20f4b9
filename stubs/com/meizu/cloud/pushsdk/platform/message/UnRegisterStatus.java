// Stand-in for Meizu push's UnRegisterStatus (not served): whether an unregister succeeded.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
    private final boolean unRegisterSuccess;

    public UnRegisterStatus(boolean unRegisterSuccess) {
        this.unRegisterSuccess = unRegisterSuccess;
    }

    public boolean isUnRegisterSuccess() {
        return unRegisterSuccess;
    }
}
