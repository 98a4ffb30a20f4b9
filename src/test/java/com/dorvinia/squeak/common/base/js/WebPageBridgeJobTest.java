package com.dorvinia.squeak.common.base.js;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.app.Dialog;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.coins.activity.MyCoinsActivity;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.common.base.views.WebViewDialog;
import com.dorvinia.squeak.testing.JobSteps;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dorvinia.squeak.testing.JobSteps.callThePage;
import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page job: after the phone login, the app's link zhiya://common/webView opens a page of this machine in
 * WebViewActivity; the page calls the app through its lizhi:// bridge (dispatch_message, then its queue of calls),
 * and JSFunctionInvoker's functions answer each call by its callback id with the logged-in user's data, a page
 * token from the back end, and the action opened. The link zhiya://common/simpleWebView shows the page in
 * SimpleWebViewActivity under its title, and My Coins' protocol row opens the recharge terms in WebViewDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeJobTest {

    private static final String PAGE = "http://127.0.0.1:8080/activity/index.html";
    @Test
    public void thePageGetsTheUserItsTokenAndOpensAnAction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();

        WebView engine = JobSteps.openThePage(home, PAGE);
        assertEquals("the page is loaded", PAGE, shadowOf(engine).getLastLoadedUrl());

        String user = callThePage(engine, "getSessionUser", "{}", "cb1");
        assertTrue(user, user.contains("\"id\":\"100001\"") && user.contains("\"status\":\"success\""));
        String token = callThePage(engine, "getToken", "{\"needRefresh\":true}", "cb2");
        assertTrue(token, token.matches(".*\"token\":\"[0-9a-f]{32}\".*"));
        String action = callThePage(engine, "toAction", "{\"action\":\"{\\\"scheme\\\":\\\"user/homePage\\\",\\\"extraData\\\":{\\\"userId\\\":\\\"100002\\\"}}\"}", "cb3");
        assertTrue(action, action.contains("\"status\":\"success\""));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue("the action opens the user's home page", opened != null && opened.getLongExtra("EXTRA_USER_ID", 0) == 100002);

        UIRouter.getInstance().openUri(home, "zhiya://common/simpleWebView?url=" + PAGE + "&title=Rules", null);
        Activity simple = Robolectric.buildActivity(SimpleWebViewActivity.class, next(app, SimpleWebViewActivity.class)).setup().get();
        assertEquals("the simple page is shown", PAGE, shadowOf((WebView) ((ViewGroup) simple.findViewById(R.id.web_view)).getChildAt(0)).getLastLoadedUrl());
        assertEquals("Rules", ((TextView) simple.findViewById(R.id.tv_title)).getText().toString());

        NavActivityUtils.startMyCoinsActivity(home);
        Activity coins = Robolectric.buildActivity(MyCoinsActivity.class, next(app, MyCoinsActivity.class)).setup().get();
        coins.findViewById(R.id.llProtocol).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue("the recharge terms open in WebViewDialog", terms instanceof WebViewDialog && terms.isShowing());
        String termsUrl = shadowOf((WebView) ((ViewGroup) terms.findViewById(R.id.webview_content)).getChildAt(0)).getLastLoadedUrl();
        assertTrue(termsUrl, termsUrl.endsWith("rechargeAgreement.html"));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
