/*
 * Entry point for WeChat Pay SDK callbacks. On creation and on every new intent it passes the
 * intent to the pay agent's WeChat helper with this activity as event handler, so the SDK can call
 * onReq or onResp. Both callbacks are logged and forwarded to the same helper. The activity sets
 * no content view and finishes right after a response.
 */
package com.dorvinia.squeak.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dorvinia.lizhifm.pay.PayAgent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PayAgent.getInstance().getWechatpayHelper().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); // must store the new intent unless getIntent() will return the old one
        PayAgent.getInstance().getWechatpayHelper().handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq req) {
        Ln.d(TAG, " wxPay onReq:%s ",req.toString() );
        // Requests are only forwarded; the activity stays open, unlike after a response.
        PayAgent.getInstance().getWechatpayHelper().handleonReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        Ln.d(TAG, " wxPay onResp errStr:%s;code=%s", resp.errStr, resp.errCode);
        PayAgent.getInstance().getWechatpayHelper().handleOnResp(resp);
        // Closes the activity once the payment response has been handed to the helper.
        finish();
    }
}
