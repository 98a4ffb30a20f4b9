package com.dorvinia.squeak.common.base.js;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.component.share.sharesdk.android.activity.AndroidShareBridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page's share job: a page in WebViewActivity calls the app's shareImage through its lizhi:// bridge;
 * JSFunctionInvoker's ShareFunction hands link shares (to the system's share sheet, to QQ) and an image share (to
 * Weibo) to the share module (IShareModuleService): the system share gets the page's title and text; QQ and Weibo go
 * to the SDK stand-ins, "not installed", reported by the share component; the QQ share is answered failed by its
 * callback id, the image share by the page's shareFinish event.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageShareJobTest {

    private static final String PAGE = "http://127.0.0.1:8080/activity/index.html";

    @Test
    public void thePageSharesThroughTheShareModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 10000, false).get();

        WebView engine = JobSteps.openThePage(home, PAGE);

        shadowOf(app).clearNextStartedActivities();
        call(engine, "shareImage", "{\"platform\":6,\"title\":\"Lantern night\",\"content\":\"Come and listen\",\"url\":\"https://share.example/e/1\"}", "cb0");
        Intent chooser = theShareBridge(app, "the system share is started").getParcelableExtra("message");
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Lantern night Come and listen "));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://share.example/e/1"));

        // a picture on the device goes to the system share as a content uri: Android 7+ refuses a file uri
        File picture = new File(app.getCacheDir(), "lantern.png");
        new FileOutputStream(picture).close();
        call(engine, "shareImage", "{\"platform\":6,\"shareType\":1,\"image\":\"" + picture.getPath() + "\"}", "cb3");
        Intent sendPicture = theShareBridge(app, "the picture's share is started").<Intent>getParcelableExtra("message")
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", sendPicture.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());

        call(engine, "shareImage", "{\"platform\":0,\"title\":\"Lantern night\",\"content\":\"Come and listen\",\"url\":\"https://share.example/e/1\"}", "cb1");
        assertTrue("the link share is answered failed", JobSteps.waitFor(() -> {
            String js = shadowOf(engine).getLastEvaluatedJavascript();
            return js.contains("\"cb1\"") && js.contains("\"status\":\"failed\"");
        }, 10000, false));

        call(engine, "shareImage", "{\"platform\":2,\"shareType\":1,\"image\":\"https://share.example/e/1.png\"}", "cb2");
        assertTrue("the image share ends with the page's shareFinish event, failed", JobSteps.waitFor(() ->
                shadowOf(engine).getLastEvaluatedJavascript().contains("_triggerEventsByNameAndArg(\"shareFinish\",{\"statusCode\":1})"), 10000, false));
        assertTrue("each platform's answer is reported", JobSteps.waitFor(() -> ShadowLog.getLogs().stream().filter(l -> l.msg != null
                && l.msg.matches("(?s).*\"qq:Qq no install\".*|.*\"sina_weibo:Sina no install\".*")).count() == 2, 5000, false));
    }

    /** The share bridge activity that a share started, waited for up to 10 s (what: the assertion's message). */
    private static Intent theShareBridge(Application app, String what) throws InterruptedException {
        Intent[] bridge = new Intent[1];
        assertTrue(what, JobSteps.waitFor(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null && bridge[0] == null; i = shadowOf(app).getNextStartedActivity()) {
                bridge[0] = i.getComponent() != null && i.getComponent().getClassName().equals(AndroidShareBridgeActivity.class.getName()) ? i : null;
            }
            return bridge[0] != null;
        }, 10000, false));
        return bridge[0];
    }

    /** A call as the page's bridge makes it: dispatch_message, then its queue as setresult. */
    private static void call(WebView engine, String func, String params, String callbackId) throws Exception {
        ShadowWebView web = shadowOf(engine);
        web.getWebViewClient().shouldOverrideUrlLoading(engine, "lizhi://dispatch_message/");
        String queue = "[{\"__msg_type\":\"call\",\"func\":\"" + func + "\",\"params\":" + params + ",\"__callback_id\":\"" + callbackId + "\"}]";
        web.getWebViewClient().shouldOverrideUrlLoading(engine, "lizhi://private/setresult/SCENE_FETCHQUEUE&" + Base64.encodeToString(queue.getBytes("UTF-8"), Base64.NO_WRAP));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
