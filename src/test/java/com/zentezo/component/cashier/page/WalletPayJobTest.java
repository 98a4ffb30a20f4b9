package com.zentezo.component.cashier.page;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvinia.squeak.common.base.bean.WalletPayUrl;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.zy_wallet.cashier.ui.activity.VipChannelPayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recharge job: from the home, the wallet service's pay page (IZYWalletService.startPayPage) opens the H5 cashier
 * on the recharge page; the page's call for a WeChat payment through the JS bridge is answered, and nothing is paid.
 * Buying a VIP channel's access opens VipChannelPayActivity on the VIP page (IZYWalletService.launchVipChannelPayActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPayJobTest {

    @Test
    public void theRechargeCashierAndTheVipPagePayNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        shadowOf(app).clearNextStartedActivities();
        String recharge = WalletPayUrl.INSTANCE.getWalletRechargeUrl();
        ServiceLocator.WalletServiceHolder.walletService.startPayPage(home, recharge, null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), next.getComponent().getClassName());
        Activity cashier = Robolectric.buildActivity(CashierActivity.class, next).setup().get();
        WebView page = webView(cashier.getWindow().getDecorView());
        assertTrue("the cashier loads the recharge page", shadowOf(page).getLastLoadedUrl().startsWith(recharge));

        // the page asks for a WeChat payment, as its script would through the bridge
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidJsBridge");
        Method post = bridge.getClass().getDeclaredMethod("postMessage", String.class, String.class, String.class);
        post.setAccessible(true);
        post.invoke(bridge, "requestNativePay", "{\"payMethod\":\"wechat\",\"data\":\"{}\"}", "cb1");
        assertTrue("the page is answered: not paid", JobSteps.waitFor(() -> {
            String js = shadowOf(page).getLastEvaluatedJavascript();
            return js != null && js.contains("\"cb1\"") && js.contains("\"status\":\"failed\"");
        }, 3000, false));
        // the page reports a payment's result without its data
        post.invoke(bridge, "payResultCallback", "{\"rCode\":\"0\",\"payMethod\":\"wechat\"}", "cb2");
        assertTrue("the result is heard", JobSteps.waitFor(() -> {
            String js = shadowOf(page).getLastEvaluatedJavascript();
            return js != null && js.contains("\"cb2\"") && js.contains("\"status\":\"success\"");
        }, 3000, false));

        String vip = WalletPayUrl.INSTANCE.getVipIntroUrl();
        ServiceLocator.WalletServiceHolder.walletService.launchVipChannelPayActivity(home, vip, "general", "1", "forum", "11");
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(VipChannelPayActivity.class.getName(), next.getComponent().getClassName());
        Activity vipPay = Robolectric.buildActivity(VipChannelPayActivity.class, next).setup().get();
        JobSteps.waitFor(() -> false, 500, false);
        assertEquals(vip, shadowOf(webView(vipPay.getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static WebView webView(View view) {
        WebView found = view instanceof WebView ? (WebView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = webView(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
