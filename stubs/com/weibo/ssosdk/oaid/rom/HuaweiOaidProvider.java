// Stand-in for the Weibo SSO sdk's HuaweiOaidProvider (not served): the HUAWEI OAID service can't be had here,
// so fetchOaid() records an empty id, as the tree's XiaomiOaidProvider does when its platform class is absent.
package com.weibo.ssosdk.oaid.rom;

import android.content.Context;

import com.weibo.ssosdk.SdkUtils;

public class HuaweiOaidProvider {
    private final Context appContext;

    public HuaweiOaidProvider(Context context) {
        appContext = context;
    }

    public void fetchOaid() {
        SdkUtils.recordId(appContext, "HUAWEI", "oaid", "");
    }
}
