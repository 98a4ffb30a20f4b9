package com.dorvinia.squeak.channel_room.room.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.BackendPush;
import com.dorvinia.squeak.boot.CoreService;
import com.dorvinia.squeak.channel_room.room.viewmodel.ClubRoomSeatsViewModel;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The voice channel job: on the home, a tap on the voice channel "Listening room" enters its room through the back
 * end (with the microphone allowed); the room shows the channel's name and reads its seats from the back end; an
 * invitation to a seat (another user's, pushed) asks the user, who answers not now; a tap on a free seat takes it
 * through the back end, and the seat shows the user.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomJobTest {

    @Test
    public void theVoiceChannelRoomIsEntered() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(CoreService.class);
        JobSteps.waitFor(() -> false, 1000, true); // the long link connects, for the room's pushes
        View home = JobSteps.logInToTheHome(false, 10000, false).get().getWindow().getDecorView();

        // the user allows the microphone, which the room asks for before it is entered
        ClubRoomActivity roomActivity = Robolectric.buildActivity(ClubRoomActivity.class, JobSteps.enterTheRoom(home, "Listening room", 10000)).setup().get();
        View page = roomActivity.getWindow().getDecorView();
        assertTrue("the room shows its name", waitFor(() -> texts(page).contains("Listening room")));
        // its seats are read from the back end's room: no one has taken a seat yet
        Fragment fragment = roomActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ClubRoomSeatsViewModel seats = new ViewModelProvider(fragment).get(ClubRoomSeatsViewModel.class);
        assertTrue("the seats are read", waitFor(() -> seats.getSeats().getValue() != null));
        assertEquals(0, seats.getSeats().getValue().getSeatsCount());
        assertTrue("the free seats are drawn", waitFor(() -> texts(page).contains("+")));
        // another user invites Mira to a seat: the push reaches the room, which asks her; she answers not now
        assertEquals(1, BackendPush.seatInvitation("200204", 100001));
        JobSteps.runTheNotice();
        assertTrue("the invitation is shown", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You are invited to take a seat and speak")));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue("Mira is not seated", !texts(page).contains("Mira"));
        tap(page, "+");
        assertTrue("the seat taken shows the user", waitFor(() -> texts(page).contains("Mira")));
        assertEquals(100001L, seats.getSeats().getValue().getSeats(0).getUserId());
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }


    private static boolean tap(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
