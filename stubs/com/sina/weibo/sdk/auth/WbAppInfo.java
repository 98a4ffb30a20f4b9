// Stand-in for the old Weibo SDK's WbAppInfo (not served): the installed Weibo client's package and support version.
package com.sina.weibo.sdk.auth;

public class WbAppInfo {
    private String packageName;
    private int supportVersion;

    public WbAppInfo(String packageName, int supportVersion) {
        this.packageName = packageName;
        this.supportVersion = supportVersion;
    }

    public int getSupportVersion() {
        return supportVersion;
    }

    public boolean isLegal() {
        return packageName != null && packageName.length() > 0;
    }
}
