// Stand-in for the QQ wallet pay SDK's IOpenApiListener (not served): receives a QQ wallet response.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
