/*
 * Receives WeChat payment callbacks and hands them to the WeChat pay helper from PayAgent.
 * handleIntent runs on create and on each new intent and dispatches back to onReq or onResp. Both
 * callbacks log the call and forward it, and only onResp finishes the activity.
 */
package com.dorvinia.lizhifm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dorvinia.lizhifm.pay.PayAgent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

/**
 * 微信支付回调
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayAgent.getInstance().getWechatpayHelper().handleIntent(getIntent(), this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent matching the intent being handled.
        setIntent(intent);
        PayAgent.getInstance().getWechatpayHelper().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Ln.d(TAG, " wxPay onReq:%s ", baseReq.toString());
        PayAgent.getInstance().getWechatpayHelper().handleonReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Ln.d(TAG, " wxPay onResp errStr:%s;code=%s", baseResp.errStr, baseResp.errCode);
        PayAgent.getInstance().getWechatpayHelper().handleOnResp(baseResp);
        // A payment response closes this screen, while a request leaves it open.
        finish();
    }


}
