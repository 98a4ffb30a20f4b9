package com.dorvinia.squeak.message.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.common.base.territory.icon.dao.TerritoryIdentityIconDao;
import com.dorvinia.squeak.common.base.view.ZYHomeMenuLayout;
import com.dorvinia.squeak.testing.JobSteps;
import com.zentezo.im5.netadapter.service.IM5ServiceNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * The text channel job: on the home, a tap on the channel "general" slides its chat room into view with the messages the
 * back-end stand-in holds (its title goes back to the channel list); a text typed and sent shows in the list, and after leaving the channel and opening it again the
 * room's history from the back end still has it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelMessageJobTest {

    private static final String TEXT = "Field recorder arrived, sounds great";

    @Test
    public void aMessageSentInTheChannelIsReadBack() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(IM5ServiceNative.class);
        View home = JobSteps.logInToTheHome(false, 10000, false).get().getWindow().getDecorView();

        assertTrue("the channel's page comes into view with what the back end holds", openChannel(home, "general",
                "Anyone tried the new field recorder yet?"));
        assertTrue("the sender's identity icons (none, version 0) are stored under his id", waitFor(() ->
                TerritoryIdentityIconDao.INSTANCE.queryIdentityIconInfo("200202", "100002") != null));
        ViewGroup input = home.findViewById(R.id.ibv_chat);
        ((EditText) input.getChildAt(0)).setText(TEXT);
        input.getChildAt(1).performClick(); // send
        assertTrue("the sent message shows", waitFor(() -> texts(home.findViewById(R.id.rv_chat_list)).contains(TEXT)));

        assertTrue("another channel opens", backToTheList(home) && openChannel(home, "welcome", "Welcome to Lantern Sound Club! Say hi in #general."));
        assertTrue("the channel's history has the message", backToTheList(home) && openChannel(home, "general", TEXT));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** Taps the channel's row in the server's channel list, then waits for the room's list to show the text. */
    private static boolean openChannel(View home, String channel, String text) throws InterruptedException {
        RecyclerView channels = home.findViewById(R.id.rv_guild_channel_list);
        waitFor(() -> texts(channels).contains(channel));
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (texts(channels.getChildAt(i)).contains(channel)) {
                channels.getChildAt(i).performClick();
            }
        }
        ZYHomeMenuLayout menu = home.findViewById(R.id.sliding_menu);
        return waitFor(() -> texts(home.findViewById(R.id.rv_chat_list)).contains(text))
                && JobSteps.waitFor(() -> menu.checkCurrentState(ZYHomeMenuLayout.STATE_LEFT_OPEN), 3000, true); // its page in view
    }

    /** The channel's title takes the user back to the channel list (the page slides out). */
    private static boolean backToTheList(View home) throws InterruptedException {
        ZYHomeMenuLayout menu = home.findViewById(R.id.sliding_menu);
        home.findViewById(R.id.tv_channel_title).performClick();
        return JobSteps.waitFor(() -> menu.checkCurrentState(ZYHomeMenuLayout.STATE_CLOSED), 3000, true);
    }

    /** The texts the view shows, trimmed (a message's text view ends with a space). */
    private static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            into.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return into;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 10000, false);
    }
}
