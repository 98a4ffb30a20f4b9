package com.dorvinia.squeak.common.base.views.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import static org.robolectric.Shadows.shadowOf;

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
        Activity phone = JobSteps.logIn(false);
        assertTrue("the login opens the home", JobSteps.waitFor(phone::isFinishing, 10000, false));
        ActivityController<ZYAppNavHomeActivity> home = JobSteps.openTheHome();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecyclerView channels = home.get().findViewById(R.id.rv_guild_channel_list);
        assertTrue(JobSteps.waitFor(() -> texts(channels).contains("general"), 10000, false));
        for (int p = 0; p < channels.getAdapter().getItemCount() && !texts(channels).contains("Listening room"); p++) {
            channels.scrollToPosition(p);
            JobSteps.waitFor(() -> false, 200, false);
        }
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (texts(channels.getChildAt(i)).contains("Listening room")) {
                channels.getChildAt(i).performClick();
            }
        }
        Intent[] room = new Intent[1];
        assertTrue("the room opens", JobSteps.waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            room[0] = started != null && started.getComponent().getClassName().equals(ClubRoomActivity.class.getName()) ? started : room[0];
            return room[0] != null;
        }, 10000, false));
        home.pause().stop();
        ActivityController<ClubRoomActivity> roomPage = Robolectric.buildActivity(ClubRoomActivity.class, room[0]).setup();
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
