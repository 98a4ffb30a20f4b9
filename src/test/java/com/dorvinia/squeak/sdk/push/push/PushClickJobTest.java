package com.dorvinia.squeak.sdk.push.push;

import android.app.Application;
import android.content.Intent;

import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.component.push.lzpushbase.bean.PushBean;
import com.zentezo.component.push.lzpushsdk.PushSdkManager;
import com.dorvinia.squeak.usermodule.setting.NewSettingActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push job: the vendor push registers (the Xiaomi stand-in answers with a registration id); with the home open, a click on a vendor push notification (a Xiaomi message, whose
 * notification opens NotifyDispatchActivity as the vendor's service would) hands the message's action to the home
 * service, which opens what the action names (here the settings).
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickJobTest {

    @Test
    public void aClickedPushOpensItsAction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.logInToTheHome(false, 10000, false);
        assertTrue("the vendor push (Xiaomi stand-in) registered", JobSteps.waitFor(() -> {
            PushBean registered = PushSdkManager.getInstance().getBestPushBean();
            return registered != null && registered.getPushType() == 30 && registered.getToken() != null;
        }, 5000, false));
        shadowOf(app).clearNextStartedActivities();

        MiPushMessage message = new MiPushMessage();
        message.setExtra(Collections.singletonMap("action", "{\"scheme\":\"user/settings\"}"));
        Intent click = new Intent(app, NotifyDispatchActivity.class).putExtra(NotifyDispatchActivity.KEY_MESSAGE, message);
        NotifyDispatchActivity dispatch = Robolectric.buildActivity(NotifyDispatchActivity.class, click).setup().get();
        assertTrue("the dispatch screen closes", dispatch.isFinishing());
        assertTrue("the action's page opens", JobSteps.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(NewSettingActivity.class.getName());
        }, 5000, false));

        Intent withEmptyExtra = new Intent(click).putExtra("channel", (String) null); // a vendor's extra left empty
        assertTrue("that click is dispatched too", Robolectric.buildActivity(NotifyDispatchActivity.class, withEmptyExtra).setup().get().isFinishing());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
