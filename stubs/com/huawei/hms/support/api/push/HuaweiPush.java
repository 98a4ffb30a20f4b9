// Stand-in for Huawei HMS push's HuaweiPush (not served): HMS push can't be had here; the switches do
// nothing and a token request answers an empty TokenResult.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {
        public static void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }

        public static void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable) {
        }

        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>(new TokenResult());
        }
    }
}
