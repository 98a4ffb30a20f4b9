// Stand-in for the QQ wallet pay SDK's PayResponse (not served): a pay result; the stand-in never makes a paid one.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public String serialNumber;
}
