package com.dorvinia.squeak.views;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.view.SwitchView;
import com.dorvinia.squeak.testing.JobSteps;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification, push and display settings, opened by their in-app links (zhiya://host/...) from the home:
 * a switch turned off is sent to the back end (new-message settings) or kept on the device (push, display), and
 * the screen opened again shows it off.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void aSwitchTurnedOffStaysOff() throws Exception {
        JobSteps.startTheBackEnd();
        Activity home = JobSteps.logInToTheHome(false, 3000, false).get();

        // new-message settings: the friends' party notices, read from the back end and sent back to it
        Activity notification = open(home, "NotificationActivity");
        SwitchView partyNotice = notification.findViewById(R.id.svReceivePartyNotice);
        assertTrue("the back end's setting is shown", partyNotice.isOpened());
        partyNotice.performClick();
        waitFor(() -> false);
        assertFalse("the back end takes the change", partyNotice.isOpened());
        notification.finish();
        SwitchView again = open(home, "NotificationActivity").findViewById(R.id.svReceivePartyNotice);
        assertFalse("opened again, it shows what the back end keeps", again.isOpened());

        // push settings, from the new-message settings' row: the sound
        Activity reopened = open(home, "NotificationActivity");
        reopened.findViewById(R.id.rlGoPushSetting).performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity push = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        push.findViewById(R.id.svSound).performClick();
        assertFalse(((SwitchView) push.findViewById(R.id.svSound)).isOpened());
        assertFalse("kept", ((SwitchView) open(home, "PushSettingActivity").findViewById(R.id.svSound)).isOpened());

        // display settings: the voice room's mini window over other apps
        SwitchView mini = open(home, "SettingsDisplayActivity").findViewById(R.id.svMobileVoiceMini);
        boolean before = mini.isOpened();
        mini.performClick();
        assertEquals("kept", !before, ((SwitchView) open(home, "SettingsDisplayActivity").findViewById(R.id.svMobileVoiceMini)).isOpened());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** Opens zhiya://host/NAME through the app's router, as an in-app link does, and shows the screen it starts. */
    private static Activity open(Activity from, String name) throws Exception {
        assertTrue(UIRouter.getInstance().openUri(from, "zhiya://host/" + name, null));
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dorvinia.squeak.views.activities." + name, next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        waitFor(() -> false);
        return screen;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 3000, false);
    }
}
