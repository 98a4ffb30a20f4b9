package com.dorvinia.lizhifm.pay.qqwpay;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * 支付Api生成器.
 */
public class PayUrlGenerator {

    /** Pay的Api. */
    private PayApi payApi;

    public PayUrlGenerator() {
        payApi = new PayApi();
    }

    /**
     * 生成支付需要的支付Api.
     *
     * @return 支付Api.
     */
    public PayApi genPayApi() {
        // Every field comes from fixed values in com.dorvinia.lizhifm.pay.ConstantKeys.QWalletPay,
        // not from this package's ConstantKeys. Each call overwrites and returns the same PayApi
        // instance.
        payApi.sig = com.dorvinia.lizhifm.pay.ConstantKeys.QWalletPay.SIG;
        payApi.nonce = com.dorvinia.lizhifm.pay.ConstantKeys.QWalletPay.NONCE;
        payApi.appId = com.dorvinia.lizhifm.pay.ConstantKeys.QWalletPay.APPID;
        payApi.tokenId = com.dorvinia.lizhifm.pay.ConstantKeys.QWalletPay.TOKE_ID;
        payApi.bargainorId = com.dorvinia.lizhifm.pay.ConstantKeys.QWalletPay.BARGAINOR_ID;
        payApi.sigType = com.dorvinia.lizhifm.pay.ConstantKeys.QWalletPay.SIG_TYPE;
        payApi.timeStamp = com.dorvinia.lizhifm.pay.ConstantKeys.QWalletPay.TIME_STAMP;
        payApi.serialNumber = com.dorvinia.lizhifm.pay.ConstantKeys.QWalletPay.SERIAL_NUM;
        payApi.callbackScheme = com.dorvinia.lizhifm.pay.ConstantKeys.QWalletPay.CALLBACK_SCHEME;
        return payApi;
    }
}
