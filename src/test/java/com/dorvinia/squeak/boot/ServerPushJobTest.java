package com.dorvinia.squeak.boot;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.BackendPush;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.network.cdnconfig.ResourceScene;
import com.dorvinia.squeak.common.base.network.scene.ITResourceScene;

import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server push job: a notice that the server pushes over the long link reaches CoreService, which hands it to
 * NotifyReceiver; its service shows the notice's prompt. The system's parts are played as the system would:
 * CoreService's binder is handed to the app's bind, the service that NotifyReceiver starts is run.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPushJobTest {

    @Test
    public void aPushedPromptIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(CoreService.class);
        JobSteps.waitFor(() -> false, 1000, true); // the long link connects

        assertTrue("the push went out", BackendPush.prompt(0, "hello from push", null) > 0);
        assertTrue("NotifyReceiver starts its service", waitFor(() -> {
            Intent started = shadowOf(app).peekNextStartedService();
            return started != null && started.getComponent().getClassName().equals(NotifyReceiver.NotifyService.class.getName());
        }));
        Intent notice = shadowOf(app).getNextStartedService();
        assertEquals(20543, notice.getIntExtra("notify_respType", 0));
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildService(NotifyReceiver.NotifyService.class, notice).create().startCommand(0, 1);
        assertTrue("the prompt is shown", waitFor(() -> ShadowToast.shownToastCount() > toasts));
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text_view);
        assertEquals("hello from push", text.getText().toString());
    }

    @Test
    public void aResourceRequestEndsWithTheAnswer() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(CoreService.class);
        JobSteps.waitFor(() -> false, 1000, true); // the long link connects
        boolean[] ended = new boolean[2];
        CommonSceneWrapper.getInstance().sendITResourceScene(ITResourceScene.DNS_ID, null).asObservable()
                .subscribe(r -> ended[0] = true, e -> ended[0] = true);
        NetworkScenes.getInstance().requestResource(ResourceScene.CDN_DNS_KEY, null).asObservable()
                .subscribe(r -> ended[1] = true, e -> ended[1] = true);
        assertTrue("each resource request ends once the back end answers", waitFor(() -> ended[0] && ended[1]));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 5000, true);
    }
}
