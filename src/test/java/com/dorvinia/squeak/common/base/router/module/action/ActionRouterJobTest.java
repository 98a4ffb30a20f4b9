package com.dorvinia.squeak.common.base.router.module.action;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorvinia.squeak.base.base.models.bean.scenedata.Action;
import com.dorvinia.squeak.common.base.action.ActionRouter;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.manager.router.RouterManager;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.weex.activity.WeexActivePageActivity;
import com.dorvinia.squeak.common.base.weex.activity.WeexCommonActivity;
import com.dorvinia.squeak.recordbusiness.record.identify.views.activitys.SelfVoiceIdentifyActivity;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.usermodule.usercenter.views.activities.FriendCenterActivity;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scheme and action router: after the login, scheme links (RouterManager, as pushes and web pages hand them over;
 * user/infoPage opens the user's page, FriendCenterActivity)
 * and the five action types (ActionEngine: web page, voice identify, the home's tabs, a Weex page, a Weex active page)
 * each open the screen they ask for, which comes up on top with what the link carries.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionRouterJobTest {

    @Test
    public void eachLinkOpensWhatItAsksFor() throws Exception {
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();

        RouterManager.getInstance().openAction(home, "{\"scheme\":\"common/webView\",\"extraData\":\"{\\\"url\\\":\\\"https://pages.example/help.html\\\"}\"}");
        assertEquals("https://pages.example/help.html", opened(WebViewActivity.class).getStringExtra("url"));
        RouterManager.getInstance().openAction(home, "{\"scheme\":\"user/friends\",\"extraData\":\"{}\"}");
        assertEquals("user/friends", opened(ZYAppNavHomeActivity.class).getStringExtra("KEY_TARGET"));
        RouterManager.getInstance().openAction(home, "{\"scheme\":\"user/infoPage\",\"extraData\":\"{\\\"userId\\\":\\\"100002\\\"}\"}");
        assertEquals("the user's page", 100002L, opened(FriendCenterActivity.class).getLongExtra("userId", 0));
        assertTrue("his info comes in", JobSteps.waitFor(() -> UserManager.INSTANCE.getUserByUid(100002L) != null, 5000, true));
        assertEquals("my stored nickname stays mine", "Mira", ZySessionDbHelper.getSession().getValue(10));

        ActionEngine actions = ActionEngine.getInstance();
        assertTrue(actions.action(Action.parseJson("{\"type\":1,\"url\":\"https://pages.example/event.html\"}"), home, ""));
        assertEquals("https://pages.example/event.html", opened(WebViewActivity.class).getStringExtra("url"));
        assertTrue(actions.action(Action.parseJson("{\"type\":2}"), home, ""));
        assertTrue(opened(SelfVoiceIdentifyActivity.class).getBooleanExtra("identify_again", false));
        assertTrue(actions.action(Action.parseJson("{\"type\":3,\"extraData\":{\"tab\":2}}"), home, ""));
        opened(ZYAppNavHomeActivity.class);
        actions.action(Action.parseJson("{\"type\":4,\"weexPackageName\":\"coins\",\"extraData\":{\"options\":\"{\\\"from\\\":\\\"push\\\"}\"}}"), home, "");
        assertEquals("coins", opened(WeexCommonActivity.class).getStringExtra("weexPackageName"));
        actions.action(Action.parseJson("{\"type\":5,\"url\":\"https://pages.example/active.js\",\"sign\":\"s1\",\"keyId\":\"k1\"}"), home, "");
        Intent active = opened(WeexActivePageActivity.class);
        assertEquals("https://pages.example/active.js", active.getStringExtra("weexPackageName"));
        assertTrue(active.getStringExtra("params").contains("\"keyId\":\"k1\""));
        assertTrue("ActionRouter's type 3 opens the home", ActionRouter.getInstance().action(Action.parseJson("{\"type\":3}"), home, ""));
        opened(ZYAppNavHomeActivity.class);
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** The activity the link started (once the main looper ran), brought up on top; returns its intent. */
    private static Intent opened(Class<? extends Activity> cls) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(cls.getSimpleName() + " is opened", JobSteps.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 3000, true));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(cls, next).setup().get().isFinishing());
        return next;
    }
}
