/*
 * Drives a QQ wallet payment through the Tencent IOpenApi. pay builds a PayApi from
 * PayUrlGenerator, creates the API on first use, stores the listener and executes the request.
 * handleIntent passes a result Intent to the SDK, and handleResp reports a BaseResponse to the
 * listener stored by the most recent pay call. Because mListener is shared, a second pay replaces
 * the first listener.
 */
package com.dorvinia.lizhifm.pay.qqwpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.dorvinia.lizhifm.pay.OnPayListener;
import com.dorvinia.lizhifm.pay.R;
import com.dorvinia.lizhifm.pay.utils.ShowUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

/**
 * QWallet的支付工具类.用于支付交互.
 */
public class QWalletPayHelper {

    private static final String TAG = QWalletPayHelper.class.getName();

    /** Api. */
    private IOpenApi openApi;
    private OnPayListener mListener;

    // 初始化
    public void initialQPayApi(Context context) {
        if (openApi == null) {
            // The API is created once, so later calls with another Context have no effect.
            openApi = OpenApiFactory.getInstance(context, ConstantKeys.APPID);
        }
    }

    public void handleIntent(Intent intent, IOpenApiListener listener) {
        // Before initialQPayApi has run, incoming intents are ignored.
        if (openApi != null) {
            openApi.handleIntent(intent, listener);
        }
    }

    /**
     * Pay by qq wallet.
     *
     * that's the wrapper version
     */
    public void pay(Activity context, OnPayListener listener) {
        PayUrlGenerator payUrlGenerator = new PayUrlGenerator();
        PayApi payApi = payUrlGenerator.genPayApi();
        // Logs every request field except sig.
        String msg = " appId:" + payApi.appId + " serialnumber:" + payApi.serialNumber + " tokenId:" + payApi.tokenId + " callbackScheme:" + payApi.callbackScheme
                + " nonce:" + payApi.nonce + " timeStamp:" + String.valueOf(payApi.timeStamp) + " bargainorId:" + payApi.bargainorId + " sigType:"
                + payApi.sigType;
        Ln.i(msg);
        pay(context, listener, payApi);
    }

    /**
     * Pay by qq wallet.
     *
     * @param context  上下文.
     * @param listener listener.
     * @param payApi   相关params.
     */
    public void pay(Activity context, OnPayListener listener, PayApi payApi) {
        try {
            // The toast appears before the parameters are checked, so it shows even when nothing
            // is sent.
            ShowUtils.toastMsg(context, context.getString(R.string.toast_pay_qwallet));
            // The listener is stored before execution so that handleResp can reach it when the
            // response arrives.
            mListener = listener;
            if (openApi == null) {
                initialQPayApi(context);
            }
            // When checkParams fails, no request is made and the listener is never called.
            if (payApi.checkParams()) {
                openApi.execApi(payApi);
            }
        }catch (Exception e){
            // Any exception is logged and swallowed, and the listener is not told of it.
            Ln.e(e);
        }
    }

    /**
     * 接受消息.
     * */
    public void handleResp(final BaseResponse resp){
        // A null response counts as failure. A non-null response that is not a PayResponse calls
        // neither callback.
        if(resp == null && mListener != null){
            mListener.onPayFail();
        }else if(resp instanceof PayResponse){
            final PayResponse response = (PayResponse)resp;
            if(response.isSuccess() && mListener != null){
                mListener.onPaySuccess();
            }else if(mListener != null){
                mListener.onPayFail();
            }
        }
    }
}
