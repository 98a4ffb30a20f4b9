package com.dorvinia.squeak.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorvinia.lizhifm.pay.OnPayListener;
import com.dorvinia.lizhifm.pay.PayAgent;
import com.dorvinia.squeak.testing.JobSteps;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The WeChat pay callback: a WeChat payment started from the home (PayAgent.onPay) is answered by WeChat opening
 * the app's WXPayEntryActivity with its pay response; the user cancelled, so the pay's listener hears a failure
 * and the callback screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayCallbackJobTest {

    @Test
    public void aCancelledWeChatPayIsReportedUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        List<String> heard = new ArrayList<>();
        PayAgent.getInstance().onPay(PayAgent.PAY_TYPE_WECHATPAY, home, new OnPayListener() {
            @Override public void onPaySuccess() { heard.add("paid"); }
            @Override public void onPayFail() { heard.add("unpaid"); }
        });
        heard.clear(); // without WeChat on the device the request itself already fails

        // WeChat's answer, as it sends it back to <package>.wxapi.WXPayEntryActivity
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "wx-prepay-1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=";
        Intent answer = new Intent(app, WXPayEntryActivity.class).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("the pay's listener hears it unpaid", "[unpaid]", heard.toString());
        assertTrue("the callback screen closes", callback.isFinishing());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
