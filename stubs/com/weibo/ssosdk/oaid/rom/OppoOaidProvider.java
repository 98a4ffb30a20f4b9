// Stand-in for the Weibo SSO sdk's OppoOaidProvider (not served): the OPPO OAID service can't be had here,
// so fetchOaid() records an empty id, as the tree's XiaomiOaidProvider does when its platform class is absent.
package com.weibo.ssosdk.oaid.rom;

import android.content.Context;

import com.weibo.ssosdk.SdkUtils;

public class OppoOaidProvider {
    private final Context appContext;

    public OppoOaidProvider(Context context) {
        appContext = context;
    }

    public void fetchOaid() {
        SdkUtils.recordId(appContext, "OPPO", "oaid", "");
    }
}
