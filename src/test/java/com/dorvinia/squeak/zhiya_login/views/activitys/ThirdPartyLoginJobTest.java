package com.dorvinia.squeak.zhiya_login.views.activitys;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.LoginActivity;
import com.zentezo.component.auth.authsdk.qq.activity.QQAuthBridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Third-party login from the login screen (BaseAuthorizeActivity over LzAuthManager): WeChat's auth proxy finds no
 * WeChat on the device; with TIM installed (QQ's proxy takes QQ or TIM), it opens QQAuthBridgeActivity, whose sign-in
 * the QQ SDK stand-in refuses. Each failure is shown, and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginJobTest {

    @Test
    public void weChatAndQQAnswerAndTheLoginScreenShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.agreeAtTheEntry(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class, next(app, LoginActivity.class)).setup().get();
        login.findViewById(R.id.v_check_area).performClick();
        String failed = app.getString(R.string.login_auth_fail);

        login.findViewById(R.id.rl_wechat_login).performClick();
        assertTrue("WeChat is not installed", waitFor(() -> failed.equals(toast())));

        ComponentName tim = new ComponentName("com.tencent.tim", "com.tencent.tim.SplashActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(tim);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(tim, launcher);
        ShadowToast.reset();
        login.findViewById(R.id.rl_qq_login).performClick();
        Activity bridge = Robolectric.buildActivity(QQAuthBridgeActivity.class, next(app, QQAuthBridgeActivity.class)).setup().get();
        assertTrue("QQ's sign-in is refused", waitFor(() -> failed.equals(toast())));
        assertTrue(bridge.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals(0L, ZySessionDbHelper.getSession().getSessionUid());
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_view)).getText().toString();
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, true);
    }
}
