package com.dorvinia.squeak.common.base.views.activities;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.channel_room.room.view.ClubRoomActivity;
import com.dorvinia.squeak.testing.JobSteps;
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.dorvinia.squeak.testing.JobSteps.texts;
import static org.junit.Assert.assertTrue;

/**
 * The mini room bar: after the phone login, the voice channel "Listening room" is entered from the home; its pack-up
 * button leaves the room page, and the home, on top again, shows the mini bar with the room's name.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMiniBarJobTest {

    @Test
    public void theHomeShowsTheMiniBarAfterTheRoomIsPackedUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSteps.startTheBackEnd();
        ActivityController<ZYAppNavHomeActivity> home = JobSteps.logInToTheHome(false, 10000, false);
        Intent room = JobSteps.enterTheRoom(home.get().getWindow().getDecorView(), "Listening room", 10000);
        home.pause().stop();
        ActivityController<ClubRoomActivity> roomPage = Robolectric.buildActivity(ClubRoomActivity.class, room).setup();
        assertTrue(JobSteps.waitFor(() -> texts(roomPage.get().getWindow().getDecorView()).contains("Listening room"), 10000, false));

        roomPage.get().findViewById(R.id.iftv_pack_up).performClick();
        assertTrue("the room page closes", roomPage.get().isFinishing());
        roomPage.pause().stop().destroy();
        home.restart().resume();
        View bar = home.get().findViewById(R.id.audio_mini_bar);
        assertTrue("the home shows the mini bar", JobSteps.waitFor(() -> bar.getVisibility() == View.VISIBLE, 5000, true));
        assertTrue(texts(bar).contains("Listening room"));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }
}
