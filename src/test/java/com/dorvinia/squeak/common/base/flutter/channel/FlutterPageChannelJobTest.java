package com.dorvinia.squeak.common.base.flutter.channel;

import android.app.Application;
import android.content.Intent;

import com.dorvinia.squeak.common.base.flutter.view.ZYFlutterFragmentActivity;
import com.dorvinia.squeak.common.base.router.FlutterPageNavigator;
import com.dorvinia.squeak.testing.JobSteps;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Flutter page job: the app's start joins its plugins and channels to the Flutter engine (a stand-in: no Dart
 * runs, the test plays the Dart side). After the phone login a Flutter page opens in the app's container, and the
 * page's calls are answered: the page channel's network state, the user plugin's logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPageChannelJobTest {

    @Test
    public void theFlutterPageIsOpenedAndItsChannelCallsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.logInToTheHome(false, 10000, false);

        assertTrue(FlutterPageNavigator.INSTANCE.openFlutterPage("userPage", null, null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ZYFlutterFragmentActivity.class.getName(), next.getComponent().getClassName());
        ZYFlutterFragmentActivity page = Robolectric.buildActivity(ZYFlutterFragmentActivity.class, next).setup().get();
        assertEquals("userPage", page.getUrl());

        DartExecutor dart = FlutterBoost.instance().getEngine().getDartExecutor();
        Object[] answer = new Object[1];
        assertTrue(dart.invokeNative(FlutterPagePlugin.CHANNEL_NAME, "searchNetworkStateEvent", null, result(answer)));
        assertTrue(String.valueOf(answer[0]), String.valueOf(((Map<?, ?>) answer[0]).get("data")).matches(".*\\b0\\b.*"));
        assertTrue(dart.invokeNative("user_lzflutter", "getUserId", null, result(answer)));
        assertEquals("100001", String.valueOf(((Map<?, ?>) answer[0]).get("userId")));
        Map<String, Object> share = new HashMap<>();
        share.put("platform", "Wechat");
        share.put("imageData", new byte[]{1});
        assertTrue(dart.invokeNative(FlutterPagePlugin.CHANNEL_NAME, "shareImageEvent", share, result(answer)));
        assertTrue("no WeChat: the share is answered failed", String.valueOf(answer[0]).contains("fail"));
        Map<String, Object> event = new HashMap<>();
        event.put("eventName", "flutter_page_view");
        MethodChannel.Result tracked = result(answer);
        answer[0] = "no answer";
        assertTrue(dart.invokeNative("tracking_lzflutter", "track", event, tracked));
        assertEquals("the awaited track call is answered", null, answer[0]);
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static MethodChannel.Result result(Object[] into) {
        into[0] = null;
        return new MethodChannel.Result() {
            public void success(Object result) {
                into[0] = result;
            }

            public void error(String code, String message, Object details) {
                into[0] = "error " + code + " " + message;
            }

            public void notImplemented() {
                into[0] = "not implemented";
            }
        };
    }
}
