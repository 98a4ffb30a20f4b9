// Stand-in for the QQ wallet pay SDK's OpenApiFactory (not served): the QQ wallet can't be had here, so the
// api it returns sends nothing (execApi answers false) and any result intent is answered as unpaid.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean execApi(PayApi api) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (listener == null) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.retMsg = "QQ wallet is not available";
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
