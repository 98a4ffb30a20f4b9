package com.dorvinia.lizhifm.pay.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvinia.lizhifm.pay.ConstantKeys;
import com.dorvinia.lizhifm.pay.OnPayListener;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

/**
 * 微信支付工具类 (also used for 微付通): sends the order that ConstantKeys.WxPay holds to WeChat;
 * WXPayEntryActivity hands WeChat's answer back through handleIntent / handleOnResp.
 */
public class WechatPayHelper {

    private IWXAPI api;
    private OnPayListener mListener;

    private IWXAPI getApi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, ConstantKeys.WxPay.APP_ID);
            api.registerApp(ConstantKeys.WxPay.APP_ID);
        }
        return api;
    }

    /**
     * Pays the order last parsed by ConstantKeys.WxPay.parseFromJson.
     */
    public void pay(Activity context, OnPayListener listener) {
        try {
            mListener = listener;
            PayReq req = new PayReq();
            req.appId = ConstantKeys.WxPay.APP_ID;
            req.partnerId = ConstantKeys.WxPay.PARTNER_ID;
            req.prepayId = ConstantKeys.WxPay.PREPAY_ID;
            req.packageValue = ConstantKeys.WxPay.PACKAGE;
            req.nonceStr = ConstantKeys.WxPay.NONCESTR;
            req.timeStamp = ConstantKeys.WxPay.TIMESTAMP;
            req.sign = ConstantKeys.WxPay.SIGN;
            // An order WeChat refuses or an app that is not installed ends as a failed payment.
            if (!req.checkArgs() || !getApi(context).sendReq(req)) {
                if (mListener != null) {
                    mListener.onPayFail();
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        getApi(ApplicationContext.getContext()).handleIntent(intent, handler);
    }

    public void handleonReq(BaseReq req) {
    }

    /**
     * errCode 0 is a payment made; any other answer (cancelled, failed) is a failure.
     */
    public void handleOnResp(BaseResp resp) {
        if (resp == null || resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX || mListener == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            mListener.onPaySuccess();
        } else {
            mListener.onPayFail();
        }
    }
}
