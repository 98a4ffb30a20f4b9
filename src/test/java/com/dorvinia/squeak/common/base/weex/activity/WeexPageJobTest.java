package com.dorvinia.squeak.common.base.weex.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.dorvinia.squeak.testing.JobSteps;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex page job: after the phone login, the link zhiya://common/lizhi_weex_common_page opens a Weex bundle url in
 * WeexCommonActivity on the stand-in engine (no JS runs; the test plays the page). The page's call of the app's
 * ZYUserInfo module answers with the logged-in user, and its ZYRouter call opens an activity page by its url in
 * WeexActivePageActivity, which renders that url. The app runs as a debuggable build: a release build renders only
 * bundle urls signed by the Weex server, and packages by name from its bundle list (neither is on this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPageJobTest {

    @Test
    public void theWeexPageGetsTheUserAndOpensAnActivityPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        String bundle = "http://127.0.0.1:8080/weex/common.js";
        UIRouter.getInstance().openUri(home, "zhiya://common/lizhi_weex_common_page?weexPackageName=" + bundle, null);
        WeexCommonActivity page = Robolectric.buildActivity(WeexCommonActivity.class, next(app, WeexCommonActivity.class)).setup().get();
        WXSDKInstance weex = page.getWXSDKInstance();
        assertEquals("the bundle is rendered", bundle, weex.getRenderCalls().get(0).url);
        Object[] user = new Object[1];
        weex.callModule("ZYUserInfo", "getSessionUser", new JSCallback() {
            public void invoke(Object data) {
                user[0] = data;
            }
            public void invokeAndKeepAlive(Object data) {
                user[0] = data;
            }
        });
        assertEquals("100001", ((Map<?, ?>) user[0]).get("id"));

        String url = "http://127.0.0.1:8080/weex/active.js";
        weex.callModule("ZYRouter", "toWeexPage", url, Collections.singletonMap("options", "{\"from\":\"weex\"}"));
        WeexActivePageActivity active = Robolectric.buildActivity(WeexActivePageActivity.class, next(app, WeexActivePageActivity.class)).setup().get();
        assertEquals("the activity page renders its url", url, active.getWXSDKInstance().getRenderCalls().get(0).url);
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
