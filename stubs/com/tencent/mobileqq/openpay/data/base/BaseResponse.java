// Stand-in for the QQ wallet pay SDK's BaseResponse (not served): the result code of a QQ wallet call.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public static final int RET_FAIL = -1;

    public int retCode = RET_FAIL;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
