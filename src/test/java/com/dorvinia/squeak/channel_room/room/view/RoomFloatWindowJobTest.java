package com.dorvinia.squeak.channel_room.room.view;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;
import com.dorvinia.squeak.zy_floatwindow.services.ZYFloatWindowService;
import com.dorvinia.squeak.zy_floatwindow.view.ZYFloatView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's floating window: the voice channel "Listening room" is entered from the home and packed up; with the
 * overlay permission granted (a device setting), the float window module's service shows its window over the
 * screens; the room entered again from the home's mini bar stops the service, and the window is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFloatWindowJobTest {

    @Test
    public void packingUpTheRoomShowsTheFloatWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        ActivityController<ZYAppNavHomeActivity> home = JobSteps.logInToTheHome(false, 10000, false);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        RecyclerView channels = home.get().findViewById(R.id.rv_guild_channel_list);
        assertTrue(waitFor(() -> texts(channels).contains("general")));
        for (int p = 0; p < channels.getAdapter().getItemCount() && !texts(channels).contains("Listening room"); p++) {
            channels.scrollToPosition(p);
            JobSteps.waitFor(() -> false, 200, false);
        }
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (texts(channels.getChildAt(i)).contains("Listening room")) {
                channels.getChildAt(i).performClick();
            }
        }
        ActivityController<ClubRoomActivity> roomPage = enterTheRoom(app);
        home.pause().stop();

        roomPage.get().findViewById(R.id.iftv_pack_up).performClick();
        Intent[] started = new Intent[1];
        assertTrue("the float window's service is started", waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            started[0] = next != null && next.getComponent().getClassName().equals(ZYFloatWindowService.class.getName()) ? next : started[0];
            return started[0] != null;
        }));
        roomPage.pause().stop().destroy();
        home.restart().resume();
        ServiceController<ZYFloatWindowService> window = Robolectric.buildService(ZYFloatWindowService.class, started[0]).create().startCommand(0, 1);
        assertTrue("the window shows over the screens", floatViewShown(app));

        View bar = home.get().findViewById(R.id.audio_mini_bar);
        assertTrue("the home shows the mini bar", JobSteps.waitFor(() -> bar.getVisibility() == View.VISIBLE, 10000, true));
        bar.performClick();
        assertTrue("the room opens again", enterTheRoom(app) != null);
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertTrue("the float window's service is stopped", stopped != null
                && stopped.getComponent().getClassName().equals(ZYFloatWindowService.class.getName()));
        window.destroy();
        assertTrue("the window is gone", !floatViewShown(app));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    private static ActivityController<ClubRoomActivity> enterTheRoom(Application app) throws InterruptedException {
        Intent[] room = new Intent[1];
        assertTrue("the room opens", waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            room[0] = started != null && started.getComponent().getClassName().equals(ClubRoomActivity.class.getName()) ? started : room[0];
            return room[0] != null;
        }));
        ActivityController<ClubRoomActivity> roomPage = Robolectric.buildActivity(ClubRoomActivity.class, room[0]).setup();
        assertTrue(waitFor(() -> texts(roomPage.get().getWindow().getDecorView()).contains("Listening room")));
        return roomPage;
    }

    private static boolean floatViewShown(Application app) {
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().anyMatch(view -> view instanceof ZYFloatView);
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
